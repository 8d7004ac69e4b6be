/*
 * Lets a user change their password by entering the old password and the new one twice, using a
 * phone and code passed in by the caller. start packs the phone and code into the intent, and
 * initData reads them back into fields. onClick checks that both new entries match, then posts the
 * old and new passwords together with that phone and code. On success a tips dialog shows for
 * about two seconds and the screen closes when it is dismissed. The IME "done" action on the
 * confirm field runs the same path.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.PasswordApi;
import com.hjq.demo.http.model.HttpData;

/**
 *    desc   : 重置密码界面
 */
public final class PasswordResetActivity extends AppActivity  implements TextView.OnEditorActionListener {

    private static final String PHONE_KEY = "phone";
    private static final String CODE_KEY = "code";

    /**
     * Extras are written under PHONE_KEY and CODE_KEY, the same keys initData reads, so renaming a
     * key must change both sides.
     */
    @Log
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(CODE_KEY, code);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;

    private String phone;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    public void initData() {
        // Reads back the extras stored by start; phone and code are then sent unchanged with the
        // request.
        phone = getString(PHONE_KEY);
        code = getString(CODE_KEY);
    }

    @Override
    public void initView() {

        oldPasswordEdit = findViewById(R.id.et_password_old_password);
        newPasswordEdit = findViewById(R.id.et_password_reset_password1);
        confirmPasswordEdit = findViewById(R.id.et_password_reset_password2);
        commitButton = findViewById(R.id.btn_password_reset_commit);

        setOnClickListener(commitButton);
        confirmPasswordEdit.setOnEditorActionListener(this);

        // Only the two new-password fields are registered with the commit button; the old-password
        // field is sent as typed.
        InputTextManager.with(this)
                .addView(newPasswordEdit)
                .addView(confirmPasswordEdit)
                .setMain(commitButton)
                .build();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == commitButton) {
            // Compares the exact strings, so "abc123" against "abc124", or a trailing space in one
            // entry, shakes both fields and stops before any request.
            if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                newPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_password_input_unlike);
                return;
            }
            // The keyboard is hidden only after the match check passes.
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new PasswordApi().setPhone(phone).setCode(code).setPassword(oldPasswordEdit.getText().toString()).setNewPassword(newPasswordEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The dialog's 2000 ms duration decides when it dismisses. Because
                            // finish runs in the dismiss listener, the screen stays until the
                            // dialog closes.
                            new TipsDialog.Builder(PasswordResetActivity.this.getActivity())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage(R.string.password_reset_success)
                                    .setDuration(2000)
                                    .addOnDismissListener(dialog->{
                                        PasswordResetActivity.this.finish();
                                    })
                                    .show();
                        }
                    });
        }

    }

    /**
     * Consumes "done" with true only when the commit button is enabled; otherwise it returns false
     * for default handling.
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
}
