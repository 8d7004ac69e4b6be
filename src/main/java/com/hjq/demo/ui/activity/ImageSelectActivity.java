/*
 * Single-choice image picker. start launches it for a result and passes the selected path list to
 * the listener only on RESULT_OK. initData requests the read permission that fits the Android
 * version and shows the loading state. It then loads file paths on a pool thread and posts back to
 * fill the adapter and switch to the empty or complete state. The selectImage list object is
 * shared with the adapter, so it is cleared and refilled rather than replaced.
 */
package com.hjq.demo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseActivity;
import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.manager.ThreadPoolManager;
import com.hjq.demo.other.PermissionCallback;
import com.hjq.demo.ui.adapter.ImageSelectAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 选择图片（单选：点图片选中，标题栏“完成”带回所选图片的路径）
 */
public final class ImageSelectActivity extends AppActivity
        implements StatusAction, BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            if (listener == null || data == null || resultCode != RESULT_OK) {
                return;
            }
            listener.onSelected(data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST));
        });
    }

    private StatusLayout statusLayout;
    /**
     * Built in initView with the same selectImage list that onItemClick edits and onRightClick
     * returns.
     */
    private ImageSelectAdapter adapter;
    /** 已选中的图片路径（最多一张） */
    private final ArrayList<String> selectImage = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_image_select_hint);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        adapter = new ImageSelectAdapter(this, selectImage);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES. Older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        XXPermissions.with(this).permission(permission).request(new PermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The media query runs on a pool thread. loadImages posts its UI work back rather
                // than touching views there.
                ThreadPoolManager.getInstance().execute(ImageSelectActivity.this::loadImages);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // super shows the denial toast, then the empty state replaces the loading view.
                super.onDenied(permissions, never);
                showEmpty();
            }
        });
    }

    /** 在子线程里查询相册中的图片，新的在前 */
    private void loadImages() {
        List<String> images = new ArrayList<>();
        // Reads only the DATA column, which holds the file path, ordered newest modification
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose path is null or whose file no longer exists on disk.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
            // A null cursor leaves the list empty, which leads to the empty state below.
            cursor.close();
        }
        // The adapter and status layout are updated only inside this posted block.
        post(() -> {
            adapter.setData(images);
            if (images.isEmpty()) {
                showEmpty();
            } else {
                showComplete();
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** 点图片：选中它（替换之前选中的），再点一次取消 */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = adapter.getItem(position);
        // Clearing first keeps at most one path. Tapping another image replaces the old choice,
        // and tapping the chosen image again leaves the list empty.
        boolean selected = selectImage.contains(path);
        selectImage.clear();
        if (!selected) {
            selectImage.add(path);
        }
        // The whole list is redrawn because both the previously chosen row and the tapped row may
        // change.
        adapter.notifyDataSetChanged();
    }

    /** 标题栏“完成”：带回选中的图片 */
    @Override
    public void onRightClick(View view) {
        // Tapping Done with nothing selected only shows a toast and keeps the screen open.
        if (selectImage.isEmpty()) {
            toast("请选择图片");
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, selectImage));
        finish();
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        /** 选择完成，data 为所选图片的路径 */
        void onSelected(List<String> data);
    }
}
