/*
 * Collects a name and an ID number and submits them either through a liveness-detection screen or
 * directly to AuthSubmitApi, chosen by a server config flag. initData starts loading the
 * THIRD_FACE_AUTH config, then queries the previous submission status and closes the screen when
 * that status is pending or done. InputTextManager links both fields to the commit button, and the
 * keyboard's done action reuses the commit click path. faceAuthFlag is the state shared between
 * the config callback and onClick.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.AuthSubmitApi;
import com.hjq.demo.http.api.AuthSubmitStateApi;
import com.hjq.demo.http.api.ConfigGetApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.manager.InputTextManager;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.widget.view.CountdownView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public final class AuthActivity extends AppActivity
        implements TextView.OnEditorActionListener {

    /**
     * Extra key written by start into the launched intent and read back in initData through
     * getString.
     */
    private static final String KEY_CODE = "code";

    private CountdownView countdownView;
    private Button commitButton;
    private EditText nameEdit;
    private EditText idNoEdit;
    private String code;

    /**
     * Only 15 or 18 characters pass; any other length returns false before a pattern is compiled,
     * and a null str throws. Both forms need a non-zero first digit, five more digits, a 01–12
     * month, a day pattern and three digits. The 18-character form takes a four-digit year
     * starting 18, 19, 2x or 3x and ends in a digit or X/x.
     */
    public static boolean isValidIdCard(String str) {
        Pattern p;
        if (str.length() == 15) {
            p = Pattern.compile("^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$");
        } else if (str.length() != 18) {
            return false;
        } else {
            p = Pattern.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
        }
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 跳转到手机号更换界面
     */
    @Log
    public static void start(Context context, String code) {
        // When the context is not an Activity, startActivity requires FLAG_ACTIVITY_NEW_TASK. The
        // code extra goes to PhoneResetActivity, not to this class.
        Intent intent = new Intent(context, PhoneResetActivity.class);
        intent.putExtra(KEY_CODE, code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.auth_activity;
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.et_auth_name);
        idNoEdit = findViewById(R.id.et_auth_no);
        countdownView = findViewById(R.id.cv_phone_reset_countdown);
        commitButton = findViewById(R.id.btn_phone_reset_commit);
        setOnClickListener(countdownView, commitButton);
        idNoEdit.setOnEditorActionListener(this);
        // 第三方 SDK 初始化（调试开关、AppKey）：该 SDK 不在项目中，不调用
        // c.e.c.a_2.b(true);
        // c.e.c.a_2.a(getApplicationContext(), "YOUR_APP_KEY");

        InputTextManager.with(this).addView(nameEdit).addView(idNoEdit).setMain(commitButton).build();
    }

    /**
     * "1" routes submission through the liveness screen. Any other value submits directly,
     * including the "0" default that stays in place when the config request fails or returns
     * nothing.
     */
    private String faceAuthFlag="0";

    @Override
    public void initData() {

        // Both requests are asynchronous, so a tap made before the config arrives still sees the
        // default "0".
        loadFaceAuthConfig();

        code = getString(KEY_CODE);

        EasyHttp.post(this)
                .api(new AuthSubmitStateApi())
                .request(new HttpCallback<HttpData<AuthSubmitStateApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<AuthSubmitStateApi.Data> data) {
                        // A response without data leaves the form open and shows nothing.
                        if (data.getData()==null){
                            return;
                        }
                        // Status "0" and "1" both close the screen after 1.5 s, "2" shows a
                        // warning and keeps the form for re-entry, and any other value does
                        // nothing.
                        if ("0".equals(data.getData().getStatus())){
                            ToastUtils.show("请等待审核");
                            AuthActivity.this.postDelayed(() -> finish(), 1500);
                        }else if ("1".equals(data.getData().getStatus())){
                            //直接结束
                            new TipsDialog.Builder(getContext())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("认证已完成")
                                    .show();
                            AuthActivity.this.postDelayed(() -> finish(), 1500);
                        }else if ("2".equals(data.getData().getStatus())){
                            new TipsDialog.Builder(getContext())
                                    .setIcon(R.drawable.tips_warning_ic)
                                    .setMessage("上次认证失败，请重新填写")
                                    .show();
                        }
                    }
                });
    }

    private void loadFaceAuthConfig() {
        EasyHttp.post(this)
                .api(new ConfigGetApi().setName("THIRD_FACE_AUTH"))
                .request(new HttpCallback<HttpData<ConfigGetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<ConfigGetApi.Data> data) {
                        // Without data or its config entry the flag keeps its value.
                        if (data==null || data.getData()==null || data.getData().getConfig()==null){
                            return;
                        }
                        // The value may be null; onClick's isEmpty check treats that like any
                        // value other than "1".
                        faceAuthFlag = data.getData().getConfig().getValue();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }


                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> { }, 1000);
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The ID format is checked before the name, so an invalid ID is reported even when the
        // name is also empty. Each failure toasts and returns without sending anything.
        if (view == commitButton) {
            if (isValidIdCard(idNoEdit.getText().toString())==false) {
                toast("身份证格式错误");
                return;
            }else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastUtils.show("姓名不能为空");
                return;
            }else {
                hideKeyboard(getCurrentFocus());
                if(!TextUtils.isEmpty(faceAuthFlag)&&"1".equals(faceAuthFlag)){
                    // On the liveness path the raw field texts go to
                    // OnlineAliveDetectedTestActivity under the extras idcard and realname, and
                    // this screen stays open.
                    Intent intent=new Intent(this, OnlineAliveDetectedTestActivity.class);

                    intent.putExtra("idcard",idNoEdit.getText().toString());
                    intent.putExtra("realname",nameEdit.getText().toString());

                    startActivity(intent);
                } else{

                    // On the direct path the response is parsed as AuthSubmitStateApi.Data. Its
                    // result text shows for 2 s, then the dismiss listener finishes the screen.
                    EasyHttp.post(this)
                            .api(new AuthSubmitApi().setRealname(nameEdit.getText().toString())
                                    .setIdcard(idNoEdit.getText().toString())).request(new HttpCallback<HttpData<AuthSubmitStateApi.Data>>(this) {

                        @Override
                        public void onSucceed(HttpData<AuthSubmitStateApi.Data> data) {
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage(data.getData().getResult())
                                    .setDuration(2000)
                                    .addOnDismissListener(dialog -> finish())
                                    .show();
                        }
                    });

                }

            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the ID field submits only while the commit button is enabled and returns true to
        // consume the action; otherwise the IME handles it.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
