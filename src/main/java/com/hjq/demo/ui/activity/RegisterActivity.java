/*
 * Registers a new account from a phone number, SMS code, image-captcha answer, invite code and a
 * password typed twice, then returns the phone and password to the caller. start launches the
 * screen for a result and forwards that result to a ResultCallback. One random ten-character token
 * appears in the captcha image URL and is sent with both the SMS-code request and the registration
 * request, and tapping the image makes a new token and reloads the image. Submit checks the fields
 * in order and posts RegisterApi. On success, a chain of delayed steps marks the button as
 * succeeded, sets RESULT_OK with the phone and password, and finishes.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import com.hjq.base.BaseActivity;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.RegisterApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.other.AppConfig;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.security.SecureRandom;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * These keys are used both in the launching Intent and in the result Intent, so start reads
     * back the same keys it wrote.
     */
    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    private EditText phoneEdit;
    private CountdownView countdownView;

    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText shareCodeEdit;
    private EditText confirmPasswordEdit;
    private EditText logoCodeEdit;

    private SubmitButton submitButton;

    private ImageView captchaView;

    /**
     * Set in initView and again on each captcha tap. Whatever value it holds at request time is
     * sent, so tapping the image after getting an SMS code changes the token that submit sends.
     */
    private  String captchaToken = "";

    /**
     * The result lambda ignores a null callback and a result with no Intent. RESULT_OK passes the
     * returned phone and password to onSuccess, and any other code that carries data calls
     * onCancel, so a result with no Intent triggers neither method.
     */
    @Log
    public static void start(BaseActivity activity, String phone, String password,final ResultCallback callback) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(data.getStringExtra(PHONE_KEY), data.getStringExtra(PASSWORD_KEY));
            } else {
                callback.onCancel();
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    /**
     * Copies the password extra into both password fields so they start out equal; it uses
     * EditTexts assigned in initView, so initView must have run first.
     */
    @Override
    public void initData() {
        phoneEdit.setText(getString(PHONE_KEY));
        passwordEdit.setText(getString(PASSWORD_KEY));
        confirmPasswordEdit.setText(getString(PASSWORD_KEY));
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        codeEdit = findViewById(R.id.et_register_code);
        shareCodeEdit = findViewById(R.id.et_share_code);
        passwordEdit = findViewById(R.id.et_register_password1);
        confirmPasswordEdit = findViewById(R.id.et_register_password2);
        submitButton = findViewById(R.id.btn_register_commit);
        captchaView = findViewById(R.id.iv_commit);
        logoCodeEdit = findViewById(R.id.etLogo);

        // A single onClick handles the countdown, submit and captcha views.
        setOnClickListener(countdownView, submitButton,captchaView);
        // Done is handled only on the confirm-password field.
        confirmPasswordEdit.setOnEditorActionListener(this);

        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));
        // logoCodeEdit is not registered here; submit gives it its own empty check instead.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .addView(shareCodeEdit)
                .setMain(submitButton)
                .build();

        // The first token is made before the first image load, so the URL and later requests carry
        // the same value.
        captchaToken = generateCaptchaToken();
        // The token goes in the t query parameter of the captcha image URL on the configured host.
        String url =AppConfig.getHostUrl() + "captcha/image?type=math&t="+captchaToken;
        GlideApp.with(getContext()).load(url).into(captchaView);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // 初始化沉浸式状态栏
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }

    // 生成十位随机字符串
    public  String generateCaptchaToken() {
        // The set holds 62 characters, and nextInt(62) picks an index from 0 to 61 for each of the
        // ten positions, giving 62^10 possible tokens.
        String allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            char randomChar = allowedChars.charAt(random.nextInt(allowedChars.length()));
            sb.append(randomChar);
        }
        return sb.toString();
    }
    public void printRandomToken(String[ ] args) {
        String token = generateCaptchaToken();
        System.out.println("随机十位字符串: " + token);
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        PostRequest request;
        HttpCallback callback;

        if (view == countdownView) {

            // Any text of exactly 11 characters passes; otherwise the field shakes and no request
            // is sent.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // Sends the current captchaToken, which is the same value used in the URL of the most
            // recently loaded captcha image.
            request = EasyHttp.post(this).api(new GetCodeApi().setCaptchaToken(captchaToken).setPhone(phoneEdit.getText().toString()));

            callback = new HttpCallback<HttpData<Void>>(this) {

                @Override
                public void onSucceed(HttpData<Void> data) {
                    toast(R.string.common_code_send_hint);
                    countdownView.start();
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // The countdown starts in onFail as well as in onSucceed, so the button counts down even
                    // when the request fails.
                    countdownView.start();
                }
            };
        } else if (view == submitButton) {
            // Submit checks run in this order and stop at the first failure: phone length 11, SMS
            // code length from sms_code_length, a non-empty captcha answer, equal passwords, then
            // a non-empty invite code. Each failure shakes the field, shows the button's error
            // state for 3000 ms and shows a toast.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            if (codeEdit.getText().toString().length() !=
                    getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }

            if (logoCodeEdit.getText().toString().length() ==  0) {
                logoCodeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_logo_code_error_hint);
                return;
            }

            // Only equality is checked, so two identical entries of any length pass.
            if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }

            if (TextUtils.isEmpty(shareCodeEdit.getText().toString())) {
                shareCodeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast("邀请码不能唯空");
                return;
            }

            // The keyboard is hidden only once every check has passed.
            hideKeyboard(getCurrentFocus());
            request = EasyHttp.post(this).api(new RegisterApi()
                    .setPhone(phoneEdit.getText().toString())
                    .setCaptchaToken(captchaToken)
                    .setPcode(logoCodeEdit.getText().toString())
                    .setSmsCode(codeEdit.getText().toString())
                    .setInviteCode(shareCodeEdit.getText().toString())
                    .setPassword(passwordEdit.getText().toString()));

            // Success and failure both wait 1000 ms before changing the button. On success a
            // second 1000 ms delay follows before the result is set, so the screen closes about
            // two seconds after the response.
            callback = new HttpCallback<HttpData<RegisterApi.Bean>>(this) {

                @Override
                public void onSucceed(HttpData<RegisterApi.Bean> data) {
                    // 注册成功，需要返回上一个界面
                    postDelayed(this::showSuccess, 1000L);
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    postDelayed(this::showFailure, 1000L);
                }

                @Override
                public void onStart(Call call) {
                    // Shows progress when the request starts; because onEnd is empty, the button
                    // stays in progress until the delayed success or error step changes it.
                    submitButton.showProgress();
                }

                @Override
                public void onEnd(Call call) {

                }

                private void showFailure() {
                    submitButton.showError(3000);
                }

                private void showSuccess() {
                    // 执行成功
                    submitButton.showSucceed();
                    postDelayed(this::finishWithResult, 1000L);
                }

                // Reads the phone and password from the EditTexts at finish time, so the caller
                // gets whatever the fields contain then.
                private void finishWithResult() {
                    // 把手机号和密码返回给上一个界面
                    setResult(RESULT_OK, new Intent()
                            .putExtra(PHONE_KEY, phoneEdit.getText().toString())
                            .putExtra(PASSWORD_KEY, passwordEdit.getText().toString()));
                    finish();

                }

            };
        }else if(view == captchaView){
             // A new token is generated and the image is reloaded with it. The return skips the
             // shared request call, since this branch builds no HTTP request.
             captchaToken = generateCaptchaToken();
            String url = AppConfig.getHostUrl() + "captcha/image?type=math&t=" + captchaToken;
            GlideApp.with(getContext()).load(url).into(captchaView);
            return;
        }else {
            return;
        }

        // Reached only from the countdown and submit branches, which both assign request and
        // callback.
        request.request(callback);
    }

    /**
     * 输入法键盘的监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
        // Done submits through onClick only while the submit button is enabled and returns true to
        // consume the action; everything else returns false.
        switch (actionID) {
            case EditorInfo.IME_ACTION_DONE:
                if (submitButton.isEnabled()) {
                    onClick(submitButton);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Receives the outcome passed through start: onSuccess gets the phone and password the screen
     * returned, and onCancel fires for any non-OK result that carries data.
     */
    public interface ResultCallback {

        void onSuccess(String phone, String password);

        void onCancel();
    }
}
