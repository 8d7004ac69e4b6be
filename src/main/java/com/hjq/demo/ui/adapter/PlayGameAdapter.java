/*
 * Shows a list of game images, one ImageView per PlayGameApi.ListBean. The adapter keeps no
 * selection or click state.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.PlayGameApi;
import com.hjq.demo.http.glide.GlideApp;

/**
 *    desc   : 游戏图片列表
 */
public final class PlayGameAdapter extends AppAdapter<PlayGameApi.ListBean> {

    public PlayGameAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PlayGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayGameViewHolder();
    }

    public final class PlayGameViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView;

        private PlayGameViewHolder() {
            super(R.layout.playgame_image_item);
            imageView = findViewById(R.id.iv_game_image);
        }

        @Override
        public void onBindView(int position) {
            // Glide loads whatever getImage returns for this position into the row's view. Binding
            // a recycled row again replaces the earlier request for that view.
            GlideApp.with(getContext()).load(getItem(position).getImage()).into(imageView);
        }
    }
}
