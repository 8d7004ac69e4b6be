/*
 * Fills my_fudai_item rows for FudaiListApi.Data entries, the same layout MyFudaiAdapter uses, but
 * sets only the icon and an action label. onCreateViewHolder returns a new FudaiListViewHolder for
 * any view type, and that holder finds six views in its constructor. onBindView never reads the
 * item at its position, so every row looks alike and only the item count changes what is shown.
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
import com.hjq.demo.http.api.FudaiListApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;

public final class MyFudaiListAdapter extends AppAdapter<FudaiListApi.Data> {

    public MyFudaiListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FudaiListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses one holder class and one layout.
        return new FudaiListViewHolder();
    }

    public final class FudaiListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox;

        /**
         * Each id must exist in my_fudai_item. The count, output and activate views of that layout
         * are not looked up, so they keep whatever text and visibility the layout inflates.
         */
        private FudaiListViewHolder() {
            super(R.layout.my_fudai_item);
            titleView = findViewById(R.id.tv_ptt_title);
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
            // A fixed drawable for every row; the position is not used to choose it.
            GlideApp.with(getContext()).load(R.drawable.fudai_logo).into(iconView);
            iconView.setVisibility(View.VISIBLE);

            // A fixed label, the only text this holder writes; titleView, nameView and remarkView
            // keep their inflated text.
            amountView.setText("参与爬梯");
        }
    }
}
