/*
 * Initializes app-wide libraries when the process starts. Toasts, local storage and activity
 * tracking come first, then the default refresh header and footer, the AliveDetectedApp SDK,
 * lifecycle tracking, and finally the HTTP layer. The request interceptor reads the token from
 * LocalStorage, so storage has to be ready before any request is sent. initSdk is public and
 * static and works with any Application passed in.
 */
package com.hjq.demo.app;

import android.app.Application;

import alive.core.AliveDetectedApp;
import app.lifecycle.ActivityTracker;

import com.hjq.demo.manager.ActivityManager;
import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.LocalStorage;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口：在第一个界面之前初始化各个框架
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk(this);
    }

    public static void initSdk(Application application) {
        ToastUtils.init(application);
        // LocalStorage must be initialized before the interceptor below first reads the token.
        LocalStorage.init(application);
        ActivityManager.getInstance().init(application);
        // 下拉刷新和上拉加载的默认头部、尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // These creators are global defaults for every SmartRefreshLayout created afterwards.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // 活体检测 SDK：应用标识由服务商分配
        AliveDetectedApp.init(application, "YOUR_APP_ID");
        ActivityTracker.registerLifecycle(application);

        // 每个请求都带上本地保存的 token
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", LocalStorage.getInstance().getString("token"))
                        .build()))
                .build();
        // The interceptor reads the token on every request rather than once here, so a token saved
        // later is used without rebuilding the client. into() applies this client, the AppConfig
        // host and the RequestHandler as the global configuration.
        EasyConfig.with(client)
                .setServer(AppConfig.getHostUrl())
                .setHandler(new com.hjq.demo.http.model.RequestHandler())
                .into();
    }
}
