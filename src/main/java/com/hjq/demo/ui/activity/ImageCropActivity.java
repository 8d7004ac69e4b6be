/*
 * Center-crops an image file to a given aspect ratio and returns the result through a callback.
 * start puts the path and the ratio into the Intent and maps the result code back: RESULT_OK goes
 * to onCropped with the saved file's Uri and name, and RESULT_ERROR goes to onError. initData
 * decodes a downsampled bitmap and cuts the largest centered rectangle of that ratio. onRightClick
 * writes the crop as a JPEG into the cache directory, and every failure ends through
 * finishWithError.
 */
package com.hjq.demo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.hjq.base.BaseActivity;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *    desc   : 裁剪图片：按给定比例从图片正中裁出最大的一块，标题栏“完成”保存为 JPG 并带回它的 Uri 和文件名
 */
public final class ImageCropActivity extends AppActivity {

    private static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    private static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    private static final String INTENT_KEY_OUT_FILE_NAME = "fileName";
    private static final String INTENT_KEY_OUT_ERROR = "cropError";

    /** 裁剪失败的结果码 */
    private static final int RESULT_ERROR = RESULT_FIRST_USER;
    /** 解码时图片长边的上限，大图先按 2 的倍数缩小 */
    private static final int MAX_SIDE = 1080;

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, Callback callback) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A cancelled screen, or a result without an Intent, reaches neither callback method.
            if (callback == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                callback.onCropped(data.getParcelableExtra(INTENT_KEY_OUT_FILE_URI), data.getStringExtra(INTENT_KEY_OUT_FILE_NAME));
            } else if (resultCode == RESULT_ERROR) {
                callback.onError(data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    private ImageView imageView;
    /** 裁剪后的图片 */
    private Bitmap cropBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.image_crop_activity;
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.iv_image_crop_image);
    }

    @Override
    protected void initData() {
        String path = getString(INTENT_KEY_IN_SOURCE_IMAGE_PATH);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only outWidth and outHeight, without allocating pixels. The flag is
        // then cleared so the second decode loads the image.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 4000x3000 image tries 1 and then
        // 2, and stops at 4 because 4000/4 = 1000, which is not above 1080.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // source is null when the path cannot be decoded as an image, and the screen then ends
        // with the error result.
        if (source == null) {
            finishWithError("图片读取失败：" + path);
            return;
        }
        // A missing ratio extra defaults to 1, so the crop is square when no ratio is given.
        int ratioX = getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 1);
        int ratioY = getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 1);
        // 正中间、比例为 ratioX:ratioY 的最大矩形
        int width = Math.min(source.getWidth(), source.getHeight() * ratioX / ratioY);
        // Example with a 1000x750 source. At 1:1 the width is min(1000, 750) = 750 and the height
        // is 750, starting at x 125, y 0. At 16:9 the width is min(1000, 1333) = 1000 and the
        // height is 562, starting at y 94.
        int height = width * ratioY / ratioX;
        cropBitmap = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        imageView.setImageBitmap(cropBitmap);
    }

    /** 标题栏“完成”：保存裁剪结果并带回 */
    @Override
    public void onRightClick(View view) {
        // The name carries the current time in milliseconds, so each save normally gets its own
        // file in the cache directory.
        String fileName = "crop_" + System.currentTimeMillis() + ".jpg";
        File file = new File(getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. try-with-resources closes the stream before the result is set,
            // and a write error ends through the error result instead.
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError(e.getMessage());
            return;
        }
        // Uri.fromFile gives a file Uri into this app's cache directory. The caller receives it
        // together with the plain file name.
        setResult(RESULT_OK, new Intent()
                .putExtra(INTENT_KEY_OUT_FILE_URI, Uri.fromFile(file))
                .putExtra(INTENT_KEY_OUT_FILE_NAME, fileName));
        finish();
    }

    /**
     * Shared failure path: the message goes back in the error extra under RESULT_ERROR, which
     * start turns into onError.
     */
    private void finishWithError(String error) {
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, error));
        finish();
    }

    /**
     * 裁剪结果回调
     */
    public interface Callback {

        /** 裁剪成功，uri 指向保存的图片 */
        void onCropped(Uri uri, String fileName);

        /** 裁剪失败 */
        void onError(String error);
    }
}
