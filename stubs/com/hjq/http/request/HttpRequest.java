/*
 * Part of the EasyHttp replacement (see com.hjq.http.EasyHttp): sends the api's non-static fields to the
 * configured server plus the api's path on OkHttp, turns the reply into the listener's generic type
 * through the app's IRequestHandler, and reports on the main thread unless the owner is destroyed.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;

    protected HttpRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    protected abstract Request.Builder createRequest(HttpUrl url, Map<String, Object> params) throws IOException;

    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener);
        Call call;
        try {
            call = config.getClient().newCall(createRequest(HttpUrl.get(config.getServer() + mApi.getApi()), params(mApi)).build());
        } catch (IOException | IllegalArgumentException e) {
            post(() -> listener.onFail(config.getHandler().requestFail(mOwner, mApi, e)));
            return;
        }
        post(() -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    Object result = config.getHandler().requestSucceed(mOwner, mApi, r, type);
                    post(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    onFailure(c, e);
                    return;
                }
                post(() -> listener.onEnd(c));
            }

            @Override
            public void onFailure(Call c, IOException e) {
                onFailure(c, (Exception) e);
            }

            private void onFailure(Call c, Exception e) {
                Exception failure = config.getHandler().requestFail(mOwner, mApi, e);
                post(() -> listener.onFail(failure));
                post(() -> listener.onEnd(c));
            }
        });
    }

    private void post(Runnable runnable) {
        HANDLER.post(() -> {
            // Reports to a destroyed owner are dropped here, but the OkHttp call itself keeps
            // running; the EasyHttp library cancels an owner's requests when its lifecycle is
            // destroyed.
            if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /** The api's instance fields that are set, walking up its class hierarchy. */
    private static Map<String, Object> params(IRequestApi api) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(api);
                    if (value != null) {
                        // Each field is sent under its own Java name; EasyHttp also honours
                        // @HttpRename and @HttpIgnore on fields, which this does not read.
                        params.putIfAbsent(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                    // accessible was set above
                }
            }
        }
        return params;
    }

    /** The type argument the listener's class gives OnHttpListener, or Object. */
    private static Type resultType(OnHttpListener listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
