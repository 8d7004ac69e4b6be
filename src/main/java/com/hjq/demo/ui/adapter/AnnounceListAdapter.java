/*
 * Shows AnnouncementApi.ListBean items as announce_item rows. onCreateViewHolder creates one
 * holder per row, and onBindView fills it from getItem(position). Each row gets an image, a title
 * and content text, and its amount field is hidden.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.AnnouncementApi;

public final class AnnounceListAdapter extends AppAdapter<AnnouncementApi.ListBean> {

    public AnnounceListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public AnnounceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnnounceListViewHolder();
    }

    public final class AnnounceListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;

        private final TextView amountView;
        private final TextView nameView;

        private final TextView remarkView;
        private final CheckBox checkBox;

        private AnnounceListViewHolder() {
            super(R.layout.announce_item);

            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);


        }

        /**
         * The image request is chosen by a ternary. TextUtils.isEmpty is true for both null and
         * empty strings, so either case falls back to the bundled icon_mine_head drawable.
         * Otherwise Glide loads the item's image string. Only the request differs; both go into
         * the same iconView.
         */
        @Override
        public void onBindView(int position) {

            // 加载公告
            (!TextUtils.isEmpty(getItem(position).getImage())
                    ? Glide.with(getContext()).asDrawable().load(getItem(position).getImage())
                    : Glide.with(getContext()).asDrawable().load(R.drawable.icon_mine_head))
                    .into(iconView);
            iconView.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the amount view's space in the layout, unlike GONE, so the row keeps
            // its shape while showing nothing there.
            amountView.setVisibility(View.INVISIBLE);
            nameView.setText(getItem(position).getTitle());
            remarkView.setText(getItem(position).getContent());

        }
    }
}
