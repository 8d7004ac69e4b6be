/*
 * Shows a level screen whose main content is an invite code. initView binds the views and click
 * handlers, and initData sends two independent POST requests. When the user-info request succeeds,
 * its user code becomes the share text, an invite link and a QR image, and the copy button puts
 * that link on the clipboard. The views bound in initView must exist before the callbacks write to
 * them. shareUrl is the state shared between the user-info callback and the copy button.
 */
package com.hjq.demo.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.demo.http.glide.GlideApp;
import app.camera.util.QrCodeUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.UpdateAppApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.ScaleImageView;

/**
 *    desc   : 等级
 */
public final class DengJiActivity extends AppActivity {

    public Button shareUrlButton, commitButton;

    public TextView shareTextView;
    public ScaleImageView shareImageView;
    /**
     * Set only in showUserInfo, so it stays null until a user-info request succeeds.
     */
    public String shareUrl;
    public LinearLayout shareLayout;
    public TitleBar titleBar;
    private ImageView levelImageView;
    public View decorView;

    @Override
    public int getLayoutId() {
        return R.layout.dengji_activity;
    }

    @Override
    public void initView() {

        decorView = getWindow().getDecorView();

        shareLayout = findViewById(R.id.ll_share);
        shareUrlButton = findViewById(R.id.btn_share_url);
        commitButton = findViewById(R.id.btn_commit);
        shareTextView = findViewById(R.id.tv_share_text);
        shareImageView = findViewById(R.id.image_share);
        titleBar = findViewById(R.id.tv_title);
        // The font is loaded from app resources and applied only to the title text, not to the
        // rest of the title bar.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.getTitleView().setTypeface(typeface);
        titleBar.setLeftVisible(false);
        levelImageView = findViewById(R.id.imageView);
        // Glide decodes the drawable resource as a bitmap and sets it on the image view
        // asynchronously, off the UI thread's critical path.
        GlideApp.with(getContext()).asBitmap().load(R.drawable.ic_dengji).into(levelImageView);

        shareUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("复制成功");
                // shareUrl is read when the button is clicked, so the copied value is whatever the
                // latest successful user-info response produced.
                copyToClipboard(shareUrl,getContext());
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        // Both requests start at once and neither waits for the other; each callback retries only
        // its own request.
        requestUserInfo();
        requestUpdate();
    }

    private void requestUserInfo() {
        // 获取用户信息
        EasyHttp.post(this).api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        showUserInfo(data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // After the base handling runs, the user info request is retried
                        // one second (1000 ms) later.
                        super.onFail(e);
                        postDelayed(DengJiActivity.this::requestUserInfo, 1000);
                    }
                });
    }

    private void requestUpdate() {
        // 获取版本更新
        EasyHttp.post(this).api(new UpdateAppApi().setVersion("100"))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> data) {
                    }
                    @Override
                    public void onFail(Exception e) {
                        // The update check follows the same pattern, retried
                        // one second after a failure.
                        super.onFail(e);
                        postDelayed(DengJiActivity.this::requestUpdate, 1000);
                    }
                });
    }
    /**
     * Replaces the system clipboard's primary clip with a plain-text clip; "Copied Text" is only
     * the clip's label, and the copied content is the text argument.
     */
    public static void copyToClipboard(String text,Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text",text);
        clipboard.setPrimaryClip(clip);
    }

    private void showUserInfo(HttpData<UserInfoApi.Bean> data) {
        // The same user code is shown as text and appended after the inviteCode= query key, so a
        // code ABC ends the link with inviteCode=ABC.
        shareTextView.setText(data.getData().getUserCode());
        shareUrl = "https://www.invite.example/?inviteCode="+data.getData().getUserCode();
        // The link is encoded as a 100 by 100 QR bitmap, which Glide then loads into the share
        // image view.
        GlideApp.with(getContext()).load(QrCodeUtils.createQrCode(shareUrl,100,100)).into(shareImageView);
    }
}
