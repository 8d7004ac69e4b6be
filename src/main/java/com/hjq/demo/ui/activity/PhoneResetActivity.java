/*
 * Lets the user replace the account phone number by entering a new 11-character number and an SMS
 * code. Tapping the countdown view checks the number and posts GetCodeApi, and the countdown
 * starts once the server answers. Tapping the commit button, or pressing Done on the code field
 * while that button is enabled, checks both fields and posts PhoneApi. A success dialog closes the
 * screen when it is dismissed. onClick and onEditorAction both rely on the views that initView
 * finds.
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

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;

import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.PhoneApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 重置手机号
 */
public final class PhoneResetActivity extends AppActivity
                                  implements TextView.OnEditorActionListener {

    private static final String CODE_KEY = "code";

    private EditText phoneEdit;
    private EditText codeEdit;

    private CountdownView countdownView;
    private Button commitButton;

    private  String code;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an application or
     * service context, because Android needs a task flag to start an activity from such a context.
     */
    @Log
    public static void start(Context context,String code) {
        Intent intent = new Intent(context, PhoneResetActivity.class);
        intent.putExtra(CODE_KEY,code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    public void initData() {
       code = getString(CODE_KEY);
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone_reset_phone);
        codeEdit = findViewById(R.id.et_phone_reset_code);
        countdownView = findViewById(R.id.cv_phone_reset_countdown);
        commitButton = findViewById(R.id.btn_phone_reset_commit);
        // Both clickable views share one onClick, which tells them apart by reference.
        setOnClickListener(countdownView, commitButton);
        // Only the code field listens for editor actions, so Done on the phone field does not
        // submit.
        codeEdit.setOnEditorActionListener(this);

        // Registers both EditTexts with commitButton as the main view; onEditorAction later checks
        // commitButton.isEnabled() before submitting.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .setMain(commitButton)
                .build();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        
        // Each handled branch assigns both request and callback, and the remaining branch returns,
        // so the shared request call at the end always has both set.
        PostRequest request;
        HttpCallback<HttpData<Void>> callback;

        if (view == countdownView) {
            // Length is the only phone check: any 11-character entry passes, and anything shorter
            // or longer shakes the field and stops before a request is built.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            request = EasyHttp.post(this).api(new GetCodeApi()
                    .setPhone(phoneEdit.getText().toString()));

            callback = new HttpCallback<HttpData<Void>>(this) {

                @Override
                public void onSucceed(HttpData<Void> data) {
                    toast(R.string.common_code_send_hint);
                    // The countdown starts only inside onSucceed, not when the request is sent.
                    countdownView.start();
                }
            };
        }  else if (view == commitButton) {
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // The expected SMS code length comes from the sms_code_length integer resource; unlike
            // the phone check, a wrong length only shows a toast, with no shake.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }
            // The keyboard is hidden only after both checks pass, so a failed check leaves it open
            // for correction.
            hideKeyboard(getCurrentFocus());

            request = EasyHttp.post(this)
                    .api(new PhoneApi()
                    .setPhone(phoneEdit.getText().toString())
                    .setCode(codeEdit.getText().toString()));



            callback = new HttpCallback<HttpData<Void>>(this) {

                @Override
                public void onSucceed(HttpData<Void> data) {
                    // setDuration(2000) sets how long the dialog shows; finish() runs from the
                    // dismiss listener, so the activity closes when the dialog goes away rather
                    // than as soon as the request succeeds.
                    new TipsDialog.Builder(getActivity())
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage(R.string.phone_reset_commit_succeed)
                            .setDuration(2000)
                            .addOnDismissListener(dialog -> finish())
                            .show();
                }
            };
        } else {
            return;
        }

        request.request(callback);
    }

    /**
     * 输入法键盘的监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
        // Only IME_ACTION_DONE with an enabled commit button is consumed by returning true; any
        // other action, or Done while the button is disabled, returns false so the editor applies
        // its default handling.
        switch (actionID) {
            case EditorInfo.IME_ACTION_DONE:
                if (commitButton.isEnabled()) {
                    onClick(commitButton);
                    return true;
                }
                break;
        }
        return false;
    }

}
