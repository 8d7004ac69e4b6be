/*
 * Login form that prefills phone and password from the launching Intent and enables the button
 * only when both fields are filled. On a successful request it stores token and uid in
 * LocalStorage, opens a fresh home screen and closes itself. The register link opens registration
 * and writes the new account back into the fields. The forget link opens password recovery.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.other.LocalStorage;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends AppActivity {

    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button commitButton;
    private TextView registerView;
    private TextView forgetView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        commitButton = findViewById(R.id.btn_login_commit);
        registerView = findViewById(R.id.tv_login_register);
        forgetView = findViewById(R.id.tv_login_forget);
        setOnClickListener(commitButton, registerView, forgetView);
        // 手机号和密码都填了才能点登录
        InputTextManager.with(this).addView(phoneEdit).addView(passwordEdit).setMain(commitButton).build();
    }

    @Override
    protected void initData() {
        // Reads the current Intent's values, which onNewIntent replaces before calling this again.
        phoneEdit.setText(getString(PHONE_KEY));
        passwordEdit.setText(getString(PASSWORD_KEY));
    }

    /** 已有登录页时（launchMode singleTask）用新的手机号和密码填入 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, or initData would read the old extras.
        setIntent(intent);
        initData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == forgetView) {
            startActivity(PasswordForgetActivity.class);
        } else if (view == registerView) {
            // 注册成功后把新账号填回输入框
            RegisterActivity.start(this, phoneEdit.getText().toString(), passwordEdit.getText().toString(),
                    new RegisterActivity.ResultCallback() {
                        @Override
                        public void onSuccess(String phone, String password) {
                            phoneEdit.setText(phone);
                            passwordEdit.setText(password);
                        }

                        // Cancelling registration leaves both fields unchanged.
                        @Override
                        public void onCancel() {}
                    });
        } else if (view == commitButton) {
            // Only the length is checked: the phone must be exactly 11 characters. Otherwise the
            // field shakes, a toast appears and no request is sent.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // Hides the keyboard of the focused view before the request goes out.
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new LoginApi()
                            .setPhone(phoneEdit.getText().toString())
                            .setPassword(passwordEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LoginApi.Bean> data) {
                            // token and uid are saved, each with its own apply, before the home
                            // screen opens.
                            LocalStorage.getInstance().putString("token", data.getData().getToken());
                            LocalStorage.getInstance().putString("uid", data.getData().getUid());
                            // finish runs after the home screen starts, so back does not return to
                            // this login instance.
                            HomeActivity.startNewHome(getContext());
                            finish();
                        }
                    });
        }
    }
}
