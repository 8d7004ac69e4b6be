package com.hjq.demo.ui.activity;

import android.view.View;

import c.k.c.c.d_2;
import c.k.c.h.c_2;
import c.k.c.h.o;
import c.k.c.i.a.a2;
import c.k.c.i.b.c0;
import c.k.c.i.b.d0;
import c.k.c.i.b.n;
import c.k.e.b_2;
import c.k.h.k;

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
        implements SwitchButton.b_2 {

    private SettingBar languageBar;
    private SettingBar phoneBar;
    private SettingBar passwordBar;
    private SettingBar cacheBar;
    private SwitchButton autoSwitch;
    @Override
    public int J0() {
        return R.layout.setting_activity;
    }
    private BaseDialog loadingDialog;


    /**
     * Called from the language dialog. Position is ignored and only the bar's text changes.
     */
    private void setLanguageText(BaseDialog baseDialog, int position, String text) {
        languageBar.E(text);
    }

    @Override
    public void L0() {
        // The cache bar shows the value of c.k.c.g.b_2.e here, and clearCache recomputes it the
        // same way.
        cacheBar.E(c.k.c.g.b_2.e(this));
        languageBar.E("简体中文");
        passwordBar.E("密码强度较低");
    }
    private void showCacheSize() {
        cacheBar.E(c.k.c.g.b_2.e(getActivity()));
    }

    @Override
    public void O0() {
        languageBar = (SettingBar) findViewById(R.id.sb_setting_language);
        phoneBar = (SettingBar) findViewById(R.id.sb_setting_phone);
        passwordBar = (SettingBar) findViewById(R.id.sb_setting_password);
        cacheBar = (SettingBar) findViewById(R.id.sb_setting_cache);
        autoSwitch = (SwitchButton) findViewById(R.id.sb_setting_switch);

        // Registers this screen with the switch so K receives its state changes.
        autoSwitch.i(this);

        H(R.id.sb_setting_language,
                R.id.sb_setting_update,
                R.id.sb_setting_phone,
                R.id.sb_setting_password,
                R.id.sb_setting_agreement,
                R.id.sb_setting_about,
                R.id.sb_setting_cache,
                R.id.sb_setting_auto,
                R.id.sb_setting_exit);
    }

    @d_2
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sb_setting_language) {
            (new n.b_2(this)
                    .k0(R.string.setting_language_simple, R.string.setting_language_complex)
                    .m0(this::setLanguageText)
                    .G(80)
                    .x(c.k.b.e.c_2.h0))
                    .c0();
        } else if (viewId == R.id.sb_setting_update) {
            checkUpdate();
        } else if (viewId == R.id.sb_setting_phone) {
            k.u("暂未开放");
        } else if (viewId == R.id.sb_setting_password) {
            h0(PasswordResetActivity.class);
        } else if (viewId == R.id.sb_setting_agreement) {
        } else if (viewId == R.id.sb_setting_about) {
        } else if (viewId == R.id.sb_setting_auto) {
            // Flips the switch to the opposite of its current state.
            autoSwitch.d(!autoSwitch.c());
        } else if (viewId == R.id.sb_setting_cache) {
            // This step runs on the calling thread. The rest of the clearing is handed to the
            // executor below.
            c.k.c.f.a.b_2.b(getActivity()).c();

            c.k.c.g.d_2.a().execute(this::clearCache);
            //清除图片缓存需要在子线程执行

        } else if (viewId == R.id.sb_setting_exit) {
            ((c.k.e.m.k) b_2.j(this)
                    .a(new LogoutApi()))
                    .s(new c.k.e.k.a_2<HttpData<Void>>(this) {

                        @Override
                        public void X(HttpData<Void> data) {
                            SettingActivity.this.h0(LoginActivity.class);
                            o.c().h("token","uid","0");
                            c.k.c.g.a_2.e().c(LoginActivity.class);
                        }
                    });
        }
    }
    @Override
    public void K(SwitchButton button, boolean checked) {
        v(checked);
    }
    private void checkUpdate() {


        ((c.k.e.m.k) b_2.j(this)
                .a(new UpdateAppApi().setVersion( c_2.e() + "")))
                .s(new c.k.e.k.a_2<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void A(Call call) {
                        super.A(call);
                        // The loading dialog is built once, when the request starts, and is reused
                        // on later checks.
                        ensureLoadingDialog();
                    }


                    @Override
                    public void X(HttpData<UpdateAppApi.Data> data) {
                        // A null payload means there is no update and only a message is shown.
                        // Otherwise the dialog fields all come from the payload, and d() equal to
                        // "1" sets s0.
                        if(data.b()==null){
                            k.t(R.string.update_no_update);
                        }else{
                            new c0.a_2(SettingActivity.this.getContext())
                                    .u0(data.b().j())
                                    .s0(data.b().d().equals("1"))
                                    .t0(data.b().c())
                                    .q0(data.b().i())
                                    .c0();
                        }

                    }


                    @Override
                    public void z0(Exception e) {
                        super.z0(e);
                        // The default failure handling runs first, then a2.a is passed to m0 with
                        // 1000.
                        SettingActivity.this.m0(a2.a,1000l);

                    }
                });

    }

    /**
     * Builds the dialog at most once per activity instance.
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new d0.a_2(getContext())
                    .e0(getString(R.string.common_loading))
                    .l();
        }

    }
    private void clearCache() {
        // After clearing, showCacheSize goes through d0 so the cache bar is refreshed from this
        // background task.
        c.k.c.g.b_2.a(this);
        c.k.c.f.a.b_2.b(getActivity()).b();
        d0(this::showCacheSize);
    }
}
