/*
 * Shares a bitmap through the system chooser. It writes a PNG into the app cache and turns that
 * file into a content URI with FileProvider. It then sends the URI with read permission granted to
 * the receiving app.
 */
package com.hjq.demo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.hjq.demo.other.AppConfig;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *    desc   : 分享工具：图片存到缓存目录，经 FileProvider 交给系统分享
 */
public final class ShareUtils {

    private ShareUtils() {}

    public static void shareImage(Activity activity, Bitmap bitmap) {
        // The name is fixed, so each share overwrites the previous image.
        File file = new File(activity.getCacheDir(), "share/share.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If writing fails, the error message is shown and nothing is shared.
            ToastUtils.show(e.getMessage());
            return;
        }
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(activity, AppConfig.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
