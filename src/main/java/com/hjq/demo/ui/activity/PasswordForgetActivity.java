/*
 * Lets a user reset a forgotten login password with a phone number, an SMS code and a new
 * password, guarded by a math captcha image. initView loads the captcha using a fresh random token
 * kept in captchaToken. The countdown view sends that token and the phone number to request an SMS
 * code, and tapping the captcha image swaps in a new token and image. The commit button checks
 * each field locally, posts the reset, and on success opens LoginActivity with the entered phone
 * and password before finishing. The IME "done" action on the code field runs the same commit
 * path.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.other.AppConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.ResetPwdApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.CountdownView;

import java.security.SecureRandom;

/**
 *    desc   : 忘记密码界面
 */
public final class PasswordForgetActivity extends AppActivity  implements TextView.OnEditorActionListener {
    private EditText passwordEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText logoCodeEdit;
    private CountdownView countdownView;
    private Button commitButton;
    private ImageView captchaImage;
    /**
     * Token appended to the captcha image URL and also sent as the captcha token of the SMS code request.
     * It is empty until initView assigns it.
     */
    private String captchaToken="";

    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        passwordEdit=findViewById(R.id.et_login_password);
        phoneEdit = findViewById(R.id.et_password_forget_phone);
        codeEdit = findViewById(R.id.et_password_forget_code);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        captchaImage = findViewById(R.id.iv_commit);
        logoCodeEdit = findViewById(R.id.etLogo);


        // All three views route to onClick, which tells them apart by identity.
        setOnClickListener(countdownView, commitButton, captchaImage);
        codeEdit.setOnEditorActionListener(this);

        // Only phoneEdit and codeEdit are registered with the commit button here, so the captcha
        // and password fields are checked only in onClick.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .setMain(commitButton)
                .build();

        // The token must be set before any SMS request, because the countdown branch sends
        // whatever captchaToken holds at click time.
        captchaToken = generateRandomCode();
        String imageUrl = AppConfig.getHostUrl() + "captcha/image?type=math&t=" + captchaToken;


        GlideApp.with(getContext())
                .load(imageUrl)
                .into(captchaImage);
    }

    /**
     * Builds a 10-character token by drawing each character independently from a 62-character
     * alphabet with SecureRandom. nextInt(62) yields 0 to 61, so index 0 gives 'A' and index 61
     * gives '9'. That allows 62^10 possible results, and no state is kept between calls.
     */
    public String generateRandomCode() {
        String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        int codeLength = 10;
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();

        for (int i = 0; i < codeLength; i++) {
            int index = random.nextInt(CHARACTERS.length());
            char character = CHARACTERS.charAt(index);
            code.append(character);
        }

        return code.toString();
    }


    @Override
    public void initData() {}

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v==countdownView) {

            // Checks length only, so any 11-character text passes. A 10-character input shakes the
            // field, shows the error toast and returns before any request.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // The keyboard is hidden only after the phone check passes.
            hideKeyboard(getCurrentFocus());

            // The token sent here matches the captcha image currently shown, because the
            // captchaImage branch replaces the token and the image together.
            EasyHttp.post(this)
                    .api(new GetCodeApi()
                            .setCaptchaToken(captchaToken)
                            .setPhone(phoneEdit.getText().toString())).request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            PasswordForgetActivity.this.toast(R.string.common_code_send_hint);
                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the view usable for a retry. The static
                            // accessor lets the anonymous callback reach the private field.
                            getCountdownView(PasswordForgetActivity.this).start();
                        }
                    });
        }else if(v == commitButton) {
            // Checks run in field order and stop at the first failure, so only one field shakes
            // per click.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            if (logoCodeEdit.getText().toString().length() == 0) {
                logoCodeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_logo_code_error_hint);
                return;
            }

            // The expected code length comes from the sms_code_length integer resource, not a
            // constant.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_error_hint);
                return;
            }

            // isEmpty rejects only a zero-length password; text made only of spaces passes.
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("密码不能唯空");
                return;
            }

            EasyHttp.post(this)
                    .api(new ResetPwdApi()
                            .setPhone(phoneEdit.getText().toString())
                            .setPassword(passwordEdit.getText().toString())
                            .setSmsCode(codeEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // Phone and password are read from the fields when the response
                            // arrives, not when the request was sent. They are handed to
                            // LoginActivity before this screen finishes.
                            LoginActivity.start(PasswordForgetActivity.this.getActivity(), getPhoneEdit(PasswordForgetActivity.this).getText().toString(),
                                    getPasswordEdit(PasswordForgetActivity.this).getText().toString());
                            PasswordForgetActivity.this.finish();
                        }
                    });
    }else if(v == captchaImage){

            // Replacing the token and reloading the image together keeps the shown captcha matched
            // to the token the next SMS request will send.
            captchaToken = generateRandomCode();

            String imageUrl = AppConfig.getHostUrl() + "captcha/image?type=math&t=" + captchaToken;

            GlideApp.with(getContext())
                    .load(imageUrl)
                    .into(captchaImage);
        }
    }

    /**
     * Returns true to consume "done" only when the commit button is enabled; otherwise it returns
     * false and the key gets its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (commitButton.isEnabled()) {
                // 模拟点击提交按钮
                onClick(commitButton);
                return true;
            }
        }
        return false;
    }

    /**
     * These static accessors let the anonymous HTTP callbacks reach private fields through the
     * activity reference.
     */
    public static CountdownView getCountdownView(PasswordForgetActivity activity) {
        return activity.countdownView;
    }

    public static EditText getPhoneEdit(PasswordForgetActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getPasswordEdit(PasswordForgetActivity activity) {
        return activity.passwordEdit;
    }
}
