/*
 * Starts the app's test backend and the liveness vendor's server once per sandbox, points the app
 * and the SDK at them through system properties, and lets tests wait for replies. start() must run
 * before the application is created, because the app reads the host property at creation. login()
 * calls start() again, and that call returns the existing server.
 */
package com.hjq.demo;

import android.os.Looper;

import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.LocalStorage;
import com.hjq.http.EasyConfig;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.AppServer;
import server.VendorServer;

import okhttp3.Dispatcher;

/**
 *    desc   : 测试用后台：让界面通过真实的网络请求访问后台替身 server.AppServer
 *
 * Use in a Robolectric test:
 * <pre>
 *   &#64;BeforeClass public static void server() { TestServer.start(); }  // before the application is created
 *   TestServer.login();                                               // the seeded user's token into LocalStorage
 *   ... start the screen ...
 *   TestServer.waitFor(() -&gt; view.getText().length() &gt; 0);           // idles the main looper until the reply is in
 * </pre>
 * start() starts the stand-in once (per test JVM's Robolectric sandbox) on a free port and points the
 * app at it through the system property "app.server", which AppApplication reads when it is created;
 * it returns the stand-in, e.g. for smsCode(phone). It also starts the liveness vendor's stand-in
 * server.VendorServer and points the SDK at it through "alive.server".
 */
public final class TestServer {

    /** The known user of stubs/server/data.json. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /**
     * Set once by start() under the class lock; null means neither server has been started in this
     * class loader.
     */
    private static AppServer sServer;

    private TestServer() {}

    /**
     * Synchronized so that two callers cannot both see null and start servers on different ports.
     */
    public static synchronized AppServer start() {
        if (sServer == null) {
            VendorServer vendor;
            try {
                // Port 0 lets the system pick a free port; the chosen port is read back through
                // getUrl() and getPort().
                sServer = AppServer.start(0);
                vendor = new VendorServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The vendor server is started only after both constructors succeeded; an IOException
            // from either one becomes an unchecked failure.
            vendor.start();
            System.setProperty(AppConfig.HOST_PROPERTY, sServer.getUrl());
            System.setProperty("alive.server", "http://localhost:" + vendor.getPort());
            System.out.println("Liveness vendor's stand-in on " + System.getProperty("alive.server"));
        }
        return sServer;
    }

    /** Logs the known user in and stores the token where the app reads it. */
    public static void login() {
        LocalStorage.getInstance().putString("token", start().login(PHONE, PASSWORD));
    }

    /** Waits until no request of the app is under way and its answers have been delivered. */
    public static void settle() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // Running and queued calls must add up to zero; a single idle pass then delivers the
        // callbacks that finished calls posted to the main looper.
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, because the servers reply on real threads while this loop
        // idles the looper and sleeps 10 ms between checks; a condition already true returns after
        // the first idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply from the server in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
