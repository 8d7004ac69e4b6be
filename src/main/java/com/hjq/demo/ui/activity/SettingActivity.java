/*
 * Settings screen that fills its setting bars, handles their clicks by view id, and runs three
 * background actions. A version check posts the current version code, keeps a loading dialog open
 * while the request runs, and then shows either an update dialog or a "no update" message. Cache
 * clearing frees Glide's memory cache on the click, then clears app and Glide disk caches on a
 * pool thread and posts the size refresh back. Logout posts a request; only when it succeeds does
 * it open the login screen, remove stored login entries and finish the other activities.
 */
package com.hjq.demo.ui.activity;

import android.view.Gravity;
import android.view.View;

import com.hjq.base.action.AnimAction;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.manager.ActivityManager;
import com.hjq.demo.manager.CacheDataManager;
import com.hjq.demo.manager.ThreadPoolManager;
import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.dialog.MenuDialog;
import com.hjq.demo.ui.dialog.UpdateDialog;
import com.hjq.demo.ui.dialog.WaitDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LogoutApi;
import com.hjq.demo.http.api.UpdateAppApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

import okhttp3.Call;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends AppActivity
        implements SwitchButton.OnCheckedChangeListener {

    /**
     * The right-hand text of this bar shows the language label; setLanguageText replaces it with
     * the chosen menu entry.
     */
    private SettingBar languageBar;
    private SettingBar phoneBar;
    private SettingBar passwordBar;
    private SettingBar cacheBar;
    private SwitchButton autoSwitch;
    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }
    /**
     * Stays null until the first update check starts; ensureLoadingDialog assigns it.
     */
    private BaseDialog loadingDialog;


    /**
     * Receives the MenuDialog selection; only the chosen text is used, so picking an entry changes
     * this label and nothing else.
     */
    private void setLanguageText(BaseDialog baseDialog, int position, String text) {
        languageBar.setRightText(text);
    }

    @Override
    public void initData() {
        // The cache bar shows the value of CacheDataManager.getTotalCacheSize here, and clearCache recomputes it the
        // same way.
        cacheBar.setRightText(CacheDataManager.getTotalCacheSize(this));
        // These two labels are fixed strings and do not reflect the stored settings.
        languageBar.setRightText("简体中文");
        passwordBar.setRightText("密码强度较低");
    }
    /**
     * Must run on the main thread because it changes a view; clearCache reaches it through post.
     */
    private void showCacheSize() {
        cacheBar.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
    }

    @Override
    public void initView() {
        // initData reads cacheBar, languageBar and passwordBar, so these lookups must have run
        // before it.
        languageBar = findViewById(R.id.sb_setting_language);
        phoneBar = findViewById(R.id.sb_setting_phone);
        passwordBar = findViewById(R.id.sb_setting_password);
        cacheBar = findViewById(R.id.sb_setting_cache);
        autoSwitch = findViewById(R.id.sb_setting_switch);

        // Registers this screen with the switch so onCheckedChanged receives its state changes.
        autoSwitch.setOnCheckedChangeListener(this);

        // All of these ids are routed to onClick; the switch view itself reports through
        // onCheckedChanged instead.
        setOnClickListener(R.id.sb_setting_language,
                R.id.sb_setting_update,
                R.id.sb_setting_phone,
                R.id.sb_setting_password,
                R.id.sb_setting_agreement,
                R.id.sb_setting_about,
                R.id.sb_setting_cache,
                R.id.sb_setting_auto,
                R.id.sb_setting_exit);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked id; the agreement and about branches are empty, so those
        // clicks do nothing.
        int viewId = view.getId();
        if (viewId == R.id.sb_setting_language) {
            (new MenuDialog.Builder(this)
                    .setList(R.string.setting_language_simple, R.string.setting_language_complex)
                    .setListener(this::setLanguageText)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(AnimAction.ANIM_BOTTOM))
                    .show();
        } else if (viewId == R.id.sb_setting_update) {
            checkUpdate();
        } else if (viewId == R.id.sb_setting_phone) {
            ToastUtils.show("暂未开放");
        } else if (viewId == R.id.sb_setting_password) {
            // Opens the password reset screen with both arguments null.
            PasswordResetActivity.start(this, null, null);
        } else if (viewId == R.id.sb_setting_agreement) {
        } else if (viewId == R.id.sb_setting_about) {
        } else if (viewId == R.id.sb_setting_auto) {
            // Flips the switch from the bar click, which in turn fires onCheckedChanged and its
            // toast.
            autoSwitch.setChecked(!autoSwitch.isChecked());
        } else if (viewId == R.id.sb_setting_cache) {
            // The memory cache is cleared here on the click; disk clearing is handed to the pool
            // thread on the next line.
            GlideApp.get(getActivity()).clearMemory();

            ThreadPoolManager.getInstance().execute(this::clearCache);
            //清除图片缓存需要在子线程执行

        } else if (viewId == R.id.sb_setting_exit) {
            // If the logout request fails, only the callback's default failure handling runs, and
            // the user stays on this screen with the token still stored.
            EasyHttp.post(this)
                    .api(new LogoutApi())
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // LoginActivity is started before finishAllActivities runs, and it is
                            // excluded from finishing, so the app keeps a screen open.
                            SettingActivity.this.startActivity(LoginActivity.class);
                            LocalStorage.getInstance().remove("token","uid","0");
                            ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
                        }
                    });
        }
    }
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the new checked state as a toast; nothing is stored.
        toast(checked);
    }
    /**
     * Sends the current version code as a string; the server reply decides whether an update
     * dialog appears.
     */
    private void checkUpdate() {


        EasyHttp.post(this)
                .api(new UpdateAppApi().setVersion( AppConfig.getVersionCode() + ""))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // The loading dialog is built once, when the request starts, and is reused
                        // on later checks. It shows until the request ends.
                        ensureLoadingDialog();
                        loadingDialog.show();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd runs after both success and failure, so the dialog created in
                        // onStart is always dismissed here.
                        loadingDialog.dismiss();
                    }


                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> data) {
                        // A null payload means there is no update and only a message is shown.
                        // Otherwise the dialog fields all come from the payload, and getForceUpdate() equal to
                        // "1" sets setForceUpdate.
                        if(data.getData()==null){
                            ToastUtils.show(R.string.update_no_update);
                        }else{
                            new UpdateDialog.Builder(SettingActivity.this.getContext())
                                    .setVersionName(data.getData().getVersion())
                                    .setForceUpdate(data.getData().getForceUpdate().equals("1"))
                                    .setUpdateLog(data.getData().getDescription())
                                    .setDownloadUrl(data.getData().getUrl())
                                    .show();
                        }

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The default failure handling runs first, then an empty task is passed to postDelayed with
                        // 1000.
                        SettingActivity.this.postDelayed(() -> { },1000l);

                    }
                });

    }

    /**
     * create() only builds the dialog, which onStart then shows; the message comes from the
     * common_loading string.
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }

    }
    /**
     * Runs on the pool thread: app cache first, then Glide's disk cache, and only then the size
     * refresh.
     */
    private void clearCache() {
        // After clearing, showCacheSize goes through post so the cache bar is refreshed from this
        // background task.
        CacheDataManager.clearAllCache(this);
        GlideApp.get(getActivity()).clearDiskCache();
        post(this::showCacheSize);
    }
}
