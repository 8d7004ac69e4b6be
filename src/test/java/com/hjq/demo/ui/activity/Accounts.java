/*
 * Creates throwaway accounts on the local test backend by posting form requests straight to it,
 * outside the app's own HTTP client, and stores a new account's token where the app reads it.
 * later() wraps TestServer.waitFor so that the looper clock also moves forward on each poll.
 */
package com.hjq.demo.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test helper for the account screens: a fresh account on the stand-in (so the seeded user's password,
 * phone and pay password stay as other tests expect them), and a wait that also lets delayed steps run.
 */
public final class Accounts {

    private Accounts() {}

    /** An 11-digit phone number not registered yet. */
    static String newPhone() {
        // Eight random digits, zero-padded after 139, so 7 becomes 13900000007; Locale.ROOT keeps
        // the digits ASCII whatever the default locale is.
        return "139" + String.format(Locale.ROOT, "%08d", new SecureRandom().nextInt(100_000_000));
    }

    /** Registers a new account under the invite code (or inviter's phone); returns its phone. */
    public static String register(String inviter, String password) throws IOException {
        String phone = newPhone();
        // The code request comes first so the server holds a code for this phone, which smsCode
        // then reads back from the server object.
        post("code/get", "phone", phone);
        post("register", "phone", phone, "smsCode", TestServer.start().smsCode(phone),
                "inviteCode", inviter, "password", password);
        return phone;
    }

    /** Registers a new account under A20001 (outside the seeded user's team), logs it in and returns its phone. */
    static String login(String password) throws IOException {
        String phone = register("A20001", password);
        LocalStorage.getInstance().putString("token", TestServer.start().login(phone, password));
        return phone;
    }

    /** Like TestServer.waitFor, and also advances the main looper's clock (postDelayed steps, dialog durations). */
    static void later(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            // Each poll moves the looper clock 100 ms ahead before checking, so delayed posts come
            // due even though waitFor itself only idles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void post(String path, String... pairs) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Arguments alternate name and value, so the loop steps by two.
        for (int i = 0; i < pairs.length; i += 2) {
            body.add(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(TestServer.start().getUrl() + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String reply = response.body().string();
            // Success is judged by the reply text containing a code of 200, not by the HTTP
            // status; any other reply aborts with the path and the reply.
            if (!reply.contains("\"code\":200")) {
                throw new IllegalStateException(path + ": " + reply);
            }
        }
    }
}
