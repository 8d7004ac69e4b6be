/*
 * Invite screen that fetches the user's info, shows the invite code, and builds a share link and a
 * 100×100 QR image from it. A copy button puts the link on the clipboard once it exists. The share
 * button requests the two storage permissions and, if all are granted, shares a screenshot of the
 * layout holding the code and QR. Both requests re-post themselves one second after each failure.
 */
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

import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.other.PermissionCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;

import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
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
    /**
     * Null until showInviteCode runs; the copy button checks it before using it.
     */
    public String shareUrl;
    public View decorView;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity;
    }

    /**
     * Both requests start together. Only the user info reply changes the screen; on failure each
     * one is sent again a second later.
     */
    @Override
    public void initData() {
        requestUserInfo();
        requestUpdate();
    }

    /**
     * There is no retry limit: each failure re-posts this same method after 1000 ms, for as long
     * as the request keeps failing.
     */
    private void requestUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        showInviteCode(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ShareAppActivity.this.postDelayed(ShareAppActivity.this::requestUserInfo,1000l);

                    }
                });
    }

    /**
     * Sends the fixed version string "100"; the success handler is empty, so a reply changes
     * nothing.
     */
    private void requestUpdate() {
        EasyHttp.post(this)
                .api(new UpdateAppApi().setVersion( "100"))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> data) {


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ShareAppActivity.this.postDelayed(ShareAppActivity.this::requestUpdate,1000l);

                    }
                });

    }

    /**
     * Expects data.getData() to hold a user; the code goes into the text view and is appended as
     * the inviteCode query parameter of shareUrl.
     */
    private void showInviteCode(HttpData<UserInfoApi.Bean> data) {

        shareText.setText(data.getData().getUserCode());

        shareUrl = "https://share.example/?inviteCode="+ data.getData().getUserCode();
        // The QR image encodes shareUrl at 100 by 100 and is loaded into shareImage through Glide.
        GlideApp.with(getContext()).load(QrCodeUtils.createQrCode(shareUrl,100,100)).into(shareImage);

    }




    @Override
    public void initView() {
        decorView = getWindow().getDecorView();

        shareLayout = findViewById(R.id.ll_share);
        copyUrlButton = findViewById(R.id.btn_share_url);
        commitButton = findViewById(R.id.btn_commit);
        shareText = findViewById(R.id.tv_share_text);
        shareImage = findViewById(R.id.image_share);
        titleBar = findViewById(R.id.tv_title);
        // Applies the bundled font to the title and hides the bar's left view.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.getTitleView().setTypeface(typeface);
        titleBar.setLeftVisible(false);
        //复制链接
        copyUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the user info reply there is no link to copy yet.
                if (shareUrl == null) {
                    ToastUtils.show(R.string.common_loading);
                    return;
                }
                ToastUtils.show("复制成功");
                copyToClipboard(shareUrl,getContext());

            }
        });
        //截图分享
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested together, and sharing happens only when
                // all is true, so a partial grant shares nothing.
                XXPermissions.with(ShareAppActivity.this.getActivity())
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new PermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // The capture covers shareLayout, so what gets shared is
                                    // whatever that layout shows at the moment of the tap.
                                    ShareUtils.shareImage(ShareAppActivity.this, ScreenshotUtils.capture(shareLayout));
                                }
                            }

                        });
            }
        });
    }
    /**
     * Replaces the system clipboard's primary clip with the text as plain text labelled "Copied
     * Text".
     */
    public static void copyToClipboard(String text,Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }
}
