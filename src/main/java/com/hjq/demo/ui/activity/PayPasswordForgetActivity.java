/*
 * Lets a user set a new payment password using an SMS code sent to their phone. The countdown view
 * requests the code for an 11-character phone number and starts counting only after the server
 * accepts. The commit button checks the phone length and that the payment password is exactly 6
 * characters, then posts the SMS code and the payment password. On success it shows a tips dialog
 * and closes the screen 1.5 seconds later. The IME "done" action on the code field runs the same
 * commit path.
 */
package com.hjq.demo.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.PayPasswordApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 忘记支付密码界面
 */
public final class PayPasswordForgetActivity extends AppActivity  implements TextView.OnEditorActionListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText payPasswordEdit;
    private CountdownView countdownView;
    private Button commitButton;

    @Override
    public int getLayoutId() {
        return R.layout.paypassword_forget_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_password_forget_phone);
        codeEdit = findViewById(R.id.et_password_forget_code);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        payPasswordEdit = findViewById(R.id.et_password_forget_pay);

        setOnClickListener(countdownView, commitButton);
        codeEdit.setOnEditorActionListener(this);

        // No InputTextManager is attached here, so the button starts enabled and nothing here
        // disables it. onEditorAction therefore forwards "done" to onClick.
        commitButton.setEnabled(true);
    }

    @Override
    public void initData() {}

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v==countdownView){
            // Checks length only: an 11-character input passes whatever characters it holds.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            hideKeyboard(getCurrentFocus());

            // This code request carries only the phone number, with no captcha token.
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(phoneEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            PayPasswordForgetActivity.this.toast(R.string.common_code_send_hint);
                            // The countdown starts only after a successful response, leaving the
                            // view clickable after a failed request.
                            getCountdownView(PayPasswordForgetActivity.this).start();
                        }
                    });
        }else if(v == commitButton) {

            // Validation stops at the first failing field, checking the phone before the payment
            // password.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // Exactly 6 characters are required, so "12345" or "1234567" shakes the field; the
            // characters themselves are not checked.
            if(payPasswordEdit.getText().toString().length() != 6){
                payPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("支付密码输入不正确");
                return;
            }

            EasyHttp.post(this)
                    .api(new PayPasswordApi()
                            .setSmsCode(codeEdit.getText().toString())
                            .setPayPassword(payPasswordEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The dialog is shown with no duration or dismiss listener; closing
                            // the screen is scheduled separately below.
                            new TipsDialog.Builder(PayPasswordForgetActivity.this.getContext())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("已完成")
                                    .show();

                            // finish runs 1500 ms after the success response, whatever state the
                            // dialog is in.
                            PayPasswordForgetActivity.this.postDelayed(()->{
                                        PayPasswordForgetActivity.this.finish();
                                    },
                                    1500);
                        }
                    });
        }
    }

    /**
     * Consumes "done" with true when the commit button is enabled; otherwise it returns false for
     * default handling.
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
     * Lets the anonymous callback reach the private countdown view.
     */
    public static CountdownView getCountdownView(PayPasswordForgetActivity activity) {
        return activity.countdownView;
    }
}
