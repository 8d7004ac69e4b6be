/*
 * Shows ChatApi.ListBean items as a list of images, one playgame_image_item row per item. Each row
 * holds a single ImageView filled with the item's image.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.ChatApi;

public final class ChatAdapter extends AppAdapter<ChatApi.ListBean> {

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder();
    }

    public final class ChatViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {


        private final ImageView gameImageView;


        private ChatViewHolder() {
            super(R.layout.playgame_image_item);
            gameImageView = findViewById(R.id.iv_game_image);

        }

        @Override
        public void onBindView(int position) {

            // Glide loads whatever getImage returns, with no placeholder or fallback chosen here;
            // loading into the same ImageView replaces the request left by the holder's previous
            // position.
            Glide.with(getContext())
                    .load(getItem(position).getImage())
                    .into(gameImageView);


        }
    }
}
