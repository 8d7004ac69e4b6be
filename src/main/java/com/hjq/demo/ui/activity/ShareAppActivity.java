package com.hjq.demo.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.camera.util.QrCodeUtils;
import com.hjq.demo.util.ScreenshotUtils;
import com.hjq.demo.util.ShareUtils;

import c.k.c.f.a.b_2;
import c.k.c.i.a.e2;
import c.k.c.i.a.f2;
import c.k.e.m.k;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.UpdateAppApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.ScaleImageView;

import java.util.List;

public final class ShareAppActivity extends AppActivity {


    public TitleBar titleBar;
    public Button commitButton;
    public Button copyUrlButton;
    public TextView shareText;
    public LinearLayout shareLayout;
    public ScaleImageView shareImage;
    public String shareUrl;
    public View decorView;

    @Override
    public int J0() {
        return R.layout.share_activity;
    }

    /**
     * Both requests start together. Only the user info reply changes the screen; on failure each
     * one passes its own runnable to m0.
     */
    @Override
    public void L0() {
        ((k) c.k.e.b_2.j(this)
                .a(new UserInfoApi()))
                .s(new c.k.e.k.a_2<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void X(HttpData<UserInfoApi.Bean> data) {
                        showInviteCode(data);
                    }

                    @Override
                    public void z0(Exception e) {
                        super.z0(e);
                        ShareAppActivity.this.m0(e2.a,1000l);

                    }
                });

        ((k) c.k.e.b_2.j(this)
                .a(new UpdateAppApi().setVersion( "100")))
                .s(new c.k.e.k.a_2<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void X(HttpData<UpdateAppApi.Data> data) {


                    }

                    @Override
                    public void z0(Exception e) {
                        super.z0(e);
                        ShareAppActivity.this.m0(f2.a,1000l);

                    }
                });

    }

    /**
     * The same invite code is shown as text and appended to shareUrl. shareUrl stays null until
     * this reply has arrived.
     */
    private void showInviteCode(HttpData<UserInfoApi.Bean> data) {

        shareText.setText(data.b().getUserCode());

        shareUrl = "https://share.example/?inviteCode="+ data.b().getUserCode();
        // The QR image encodes the full share URL at 100 by 100.
        b_2.j(getContext()).h(QrCodeUtils.createQrCode(shareUrl,100,100)).k1(shareImage);

    }




    @Override
    public void O0() {
        decorView = getWindow().getDecorView();

        shareLayout = findViewById(R.id.ll_share);
        copyUrlButton = findViewById(R.id.btn_share_url);
        commitButton = findViewById(R.id.btn_commit);
        shareText = findViewById(R.id.tv_share_text);
        shareImage = findViewById(R.id.image_share);
        titleBar = findViewById(R.id.tv_title);
        // The title uses the font from resources instead of the default typeface.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.p().setTypeface(typeface);
        titleBar.M(false);
        //复制链接
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.k.h.k.u("复制成功");
                copyToClipboard(shareUrl,getContext());

            }
        });
        //截图分享
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested together. The screenshot is shared only
                // when all of them are granted; a partial grant does nothing.
                c.k.f.l.N(ShareAppActivity.this.getActivity())
                        .o("android.permission.READ_EXTERNAL_STORAGE")
                        .o("android.permission.WRITE_EXTERNAL_STORAGE")
                        .q(new c.k.c.h.l() {

                            @Override
                            public void b(List<String> permissions, boolean all) {
                                if (all) {
                                    // The layout is captured at the moment of the grant, including
                                    // the invite code and QR image it shows then.
                                    ShareUtils.shareImage(ShareAppActivity.this, ScreenshotUtils.capture(shareLayout));
                                }
                            }

                        });
            }
        });
    }
    /**
     * Static, so it needs a context only to reach the clipboard service.
     */
    public static void copyToClipboard(String text,Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }
}
