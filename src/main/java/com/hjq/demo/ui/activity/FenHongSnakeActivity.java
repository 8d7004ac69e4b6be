/*
 * Shows the signed-in user's invite code and a QR code of an invite URL built from it, and lets
 * the user buy a snake or open the snake list. initView binds the views and sets the click
 * handlers. initData requests the user info, and on success bindShareInfo fills the code text,
 * shareUrl and the QR image. The purchase button opens a confirmation dialog, and only its confirm
 * action reaches buySnake. copyToClipboard is a static helper that uses none of the activity's
 * state.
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

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.BuySnakeApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.ui.dialog.MessageDialog;
import app.camera.util.QrCodeUtils;
import com.hjq.widget.view.ScaleImageView;

/**
 * 分红主页面
 */
public final class FenHongSnakeActivity extends AppActivity {

    public TitleBar titleBar;
    public Button shareUrlButton;
    public Button commitButton;
    public TextView shareText;
    public ScaleImageView shareImage;
    public View decorView;

    /**
     * Null until the user-info request succeeds and bindShareInfo builds it from the user code.
     */
    public String shareUrl;

    public LinearLayout shareLayout;


    @Override
    public int getLayoutId() {
        // The layout must contain every id that initView looks up, or those lookups return null
        // and the later setup calls fail.
        return R.layout.fenhong_snake_activity;
    }

    @Override
    public void initView() {
        decorView = getWindow().getDecorView();
        shareLayout = findViewById(R.id.ll_share);
        shareUrlButton = findViewById(R.id.btn_share_url);
        commitButton = findViewById(R.id.btn_commit);
        shareText = findViewById(R.id.tv_share_text);
        shareImage = findViewById(R.id.image_share);
        titleBar = findViewById(R.id.tv_title);
        // The font is loaded from resources and applied only to the title bar's own title text
        // view.
        Typeface blackBodyFont = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        TextView textView = titleBar.getTitleView();
        textView.setTypeface(blackBodyFont);
        // Hides the title bar's left item, so the bar shows no back control on this screen.
        titleBar.setLeftVisible(false);

        shareUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the snake list screen; the button goes there directly and does not share
                // the invite URL.
                startActivity(MySnackListActivity.class);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before any request is sent; cancelling only shows a toast,
                // and confirming calls buySnake.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("确定购买当前灵石蛇")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                ToastUtils.show("取消");
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                buySnake();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void initData() {
        // On success the whole HttpData wrapper is passed to bindShareInfo; on failure the
        // callback's default handling runs through super.onFail.
        EasyHttp.post(this).api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> result) {
                        bindShareInfo(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                        }, 1000);
                    }
                });

    }

    /**
     * The same user code is shown as text and appended as the inviteCode query value, so the QR
     * code encodes the full URL. The QR code is generated at 100 by 100 and loaded into shareImage
     * through Glide. Assumes getData() is non-null.
     */
    private void bindShareInfo(HttpData<UserInfoApi.Bean> result) {
        shareText.setText(result.getData().getUserCode());
        shareUrl = "https://www.invite.example/?inviteCode=" + result.getData().getUserCode();
        GlideApp.with(getContext()).load(QrCodeUtils.createQrCode(shareUrl, 100, 100)).into(shareImage);
    }

    /**
     * 复制文本
     */
    public static void copyToClipboard(final String text, final Context context) {
        // The context must be able to supply the clipboard system service.
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        // The new plain-text clip, labelled "Copied Text", replaces whatever primary clip the
        // clipboard held before.
        clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 购买灵石蛇
     */
    private void buySnake() {
        // Reached only from the dialog's confirm action; on success the server's message text is
        // shown as a toast, whatever the outcome it reports.
        EasyHttp.post(this).api(new BuySnakeApi())
                .request(new HttpCallback<HttpData<BuySnakeApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<BuySnakeApi.Data> result) {
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                        }, 1000);
                    }
                });
    }

}
