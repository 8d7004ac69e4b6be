/*
 * Takes the ID card number and real name passed in by the caller and requests an auth token from
 * the server when data is initialised. When the start button is pressed, it forwards all three to
 * OnlineAliveDetectedActivity. The token arrives asynchronously: the field stays null until the
 * success callback sets it, and startDetection sends whatever value it holds at that moment. The
 * back button closes the screen.
 */
package com.hjq.demo.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.camera.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.AuthTokenApi;
import com.hjq.demo.http.model.HttpData;

import okhttp3.Call;

public class OnlineAliveDetectedTestActivity extends AppActivity implements TextView.OnEditorActionListener {

    private String idCard;
    private String realName;
    /**
     * Set only by the token request's success callback and read when detection starts.
     */
    public String authToken;

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void startDetection(View view) {
        Intent intentNext = new Intent(OnlineAliveDetectedTestActivity.this, OnlineAliveDetectedActivity.class);
        intentNext.putExtra("authToken",authToken);
        intentNext.putExtra("idcard",idCard);
        intentNext.putExtra("realname",realName);
        // Only whether a token is present is logged, never the token or personal data
        Log.d("000000000", "authToken() -> data: " + (authToken != null));
        startActivity(intentNext);
        // Closing here takes this screen off the back stack, so leaving the detection screen does
        // not come back to it.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alive_detected_test;
    }

    @Override
    public void initData() {

        // Either value is null if the launching intent lacks that extra; both are passed on
        // unchanged.
        idCard = getIntent().getStringExtra("idcard");
        realName = getIntent().getStringExtra("realname");

        EasyHttp.post(this).api(new AuthTokenApi()).request(new HttpCallback<HttpData<AuthTokenApi.Data>>(this) {
            public static void empty() {

            }
            @Override
            public void onFail(Exception e) {
                // Keeps the base callback's failure handling; no new request is made, so authToken
                // keeps its earlier value.
                super.onFail(e);
                postDelayed(() -> { }, 1000);
            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onStart(Call call) {

            }



            @Override
            public void onSucceed(HttpData<AuthTokenApi.Data> data) {
                // Replaces authToken with the server's token, ready for the next start press.
                authToken = data.getData().getToken();
            }
        });
    }

    @Override
    public void initView() {
        ActivityUtils.setup(this, true);

        findViewById(R.id.img_btn_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.btnStartDetected).setOnClickListener(view -> startDetection(view));
    }
}
