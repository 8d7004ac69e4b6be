/*
 * Shows MySnackListApi.ListBean entries as ladder_item rows. The adapter builds a new
 * SnackViewHolder whenever a view holder is requested, and the holder finds five views in its
 * constructor. onBindView puts the same logo and the same name text in every row. It then writes
 * the entry's buy time and level behind fixed labels; only those two fields of the entry are read.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.MySnackListApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;

public final class MySnackListAdapter extends AppAdapter<MySnackListApi.ListBean> {

    public MySnackListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SnackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new SnackViewHolder();
    }

    public final class SnackViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox;

        /**
         * Each id must exist in ladder_item; views are found once here and reused on every later
         * bind.
         */
        private SnackViewHolder() {
            super(R.layout.ladder_item);
            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
        }

        @Override
        public void onBindView(int position) {
            ArrayList<Integer> image = new ArrayList<>();
            image.add(R.drawable.icon_home_01);
            image.add(R.drawable.icon_home_02);
            image.add(R.drawable.icon_home_03);
            image.add(R.drawable.icon_home_04);
            image.add(R.drawable.icon_home_05);
            image.add(R.drawable.icon_home_06);
            image.add(R.drawable.icon_home_07);
            image.add(R.drawable.icon_home_08);
            image.add(R.drawable.icon_home_09);
            image.add(R.drawable.icon_home_010);
            image.add(R.drawable.icon_home_011);
            image.add(R.drawable.icon_home_012);
            image.add(R.drawable.icon_home_013);
            image.add(R.drawable.icon_home_014);
            image.add(R.drawable.icon_home_015);
            image.add(R.drawable.icon_home_016);
            image.add(R.drawable.icon_home_017);
            image.add(R.drawable.icon_home_018);
            image.add(R.drawable.icon_home_019);
            image.add(R.drawable.icon_home_020);
            image.add(R.drawable.icon_home_021);
            image.add(R.drawable.icon_home_022);
            image.add(R.drawable.icon_home_023);
            image.add(R.drawable.icon_home_024);
            image.add(R.drawable.icon_home_025);
            image.add(R.drawable.icon_home_026);
            image.add(R.drawable.icon_home_027);
            image.add(R.drawable.icon_home_028);
            image.add(R.drawable.icon_home_029);
            image.add(R.drawable.icon_home_030);
            // The same drawable for every row; the position does not change it.
            GlideApp.with(getContext()).load(R.drawable.logo5).into(iconView);
            iconView.setVisibility(View.VISIBLE);
            // A fixed name for every row rather than a value taken from the entry.
            nameView.setText("分红蛇幼崽");

            // The buy time is appended exactly as the getter returns it, with no formatting; null
            // is appended as the text null.
            remarkView.setText(new StringBuilder("购买时间").append(getItem(position).getBuyTime()).toString());
            // The level sits between a fixed prefix and unit suffix, so level 3 shows as the
            // prefix, 3, then the suffix.
            amountView.setText(new StringBuilder("当前等级").append(getItem(position).getLevel()).append("级").toString());

        }
    }
}
