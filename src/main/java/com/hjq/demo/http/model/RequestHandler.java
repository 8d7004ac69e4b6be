/*
 * Turns a raw OkHttp response into the type the caller asked for. HTTP failures and unparsable
 * JSON become IOExceptions, String callers get the raw text, and an HttpData reply whose code is
 * not 200 becomes a ResultException. A 401 code also posts toLogin to the main thread, which
 * clears the stored login and, through ActivityManager, leaves only LoginActivity open.
 */
package com.hjq.demo.http.model;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.demo.manager.ActivityManager;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理：把回复解析成回调的类型，返回码不是成功时按失败处理，未登录时转到登录页
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * One Gson instance serves every request and holds no per-request state.
     */
    private final Gson mGson = new Gson();

    @Override
    public Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception {
        // Checked before the body is read; for example, HTTP status 500 produces a message ending
        // in "（500）".
        if (!response.isSuccessful()) {
            throw new IOException("服务器请求异常，请稍后再试（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        // A missing body is treated as empty text; body.string() consumes the body, so it can be
        // read only once.
        String text = body == null ? "" : body.string();
        if (type == String.class) {
            return text;
        }
        Object result;
        try {
            result = mGson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new IOException("数据解析异常，请稍后再试", e);
        }
        // Posted to the main looper so that startActivity and finish run on the main thread. The
        // post happens before the throw below, so a 401 both opens the login screen and fails the
        // call with a ResultException.
        if (result instanceof HttpData && ((HttpData<?>) result).isTokenInvalid()) {
            new Handler(Looper.getMainLooper()).post(RequestHandler::toLogin);
        }
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new ResultException(((HttpData<?>) result).getMessage(), (HttpData<?>) result);
        }
        return result;
    }

    /** 未登录或登录失效：清除 token 和 uid，只留下登录页 */
    private static void toLogin() {
        LocalStorage.getInstance().remove("token", "uid");
        Application application = ActivityManager.getInstance().getApplication();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context, not from an Activity.
        application.startActivity(new Intent(application, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // LoginActivity is passed as the class to keep, so the login screen survives while every
        // other recorded activity is finished.
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e) {
        return e;
    }
}
