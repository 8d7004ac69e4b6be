/*
 * Binds MyFudaiListApi.ListBean records into rows built from the my_fudai_item layout.
 * onCreateViewHolder makes one holder per row, whose private constructor looks up the row's views
 * once. The base adapter then calls onBindView with a position, and the holder reads
 * getItem(position) to fill the texts. Every row shows the same fudai_logo icon, the label 激活 and
 * a hidden ll_jihuo block. The title, daily output and totals come from the item's nested fudai
 * object, and the produced amount comes from the item itself.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.MyFudaiListApi;

import java.util.ArrayList;
import java.util.List;

public final class ActiveListFudaiAdapter extends AppAdapter<MyFudaiListApi.ListBean> {

    public ActiveListFudaiAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ActiveListFudaiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActiveListFudaiViewHolder();
    }

    /**
     * Holder for one row; every view reference is final and resolved in the constructor, so
     * onBindView only writes to views and never searches the view tree again.
     */
    public final class ActiveListFudaiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final LinearLayout layout;
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView countView;
        private final TextView remarkView;
        private final CheckBox checkBox;

        /**
         * Private, so holders are only made by onCreateViewHolder; the my_fudai_item layout passed
         * to super must contain every id looked up below.
         */
        private ActiveListFudaiViewHolder() {
            super(R.layout.my_fudai_item);
            layout = findViewById(R.id.ll_jihuo);
            titleView = findViewById(R.id.tv_ptt_title);
            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            countView = findViewById(R.id.tv_count);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);

        }

        @Override
        public void onBindView(int position) {

            List<Integer> ids = new ArrayList<>();
            ids.add(R.drawable.icon_home_01);
            ids.add(R.drawable.icon_home_02);
            ids.add(R.drawable.icon_home_03);
            ids.add(R.drawable.icon_home_04);
            ids.add(R.drawable.icon_home_05);
            ids.add(R.drawable.icon_home_06);
            ids.add(R.drawable.icon_home_07);
            ids.add(R.drawable.icon_home_08);
            ids.add(R.drawable.icon_home_09);
            ids.add(R.drawable.icon_home_010);
            ids.add(R.drawable.icon_home_011);
            ids.add(R.drawable.icon_home_012);
            ids.add(R.drawable.icon_home_013);
            ids.add(R.drawable.icon_home_014);
            ids.add(R.drawable.icon_home_015);
            ids.add(R.drawable.icon_home_016);
            ids.add(R.drawable.icon_home_017);
            ids.add(R.drawable.icon_home_018);
            ids.add(R.drawable.icon_home_019);
            ids.add(R.drawable.icon_home_020);
            ids.add(R.drawable.icon_home_021);
            ids.add(R.drawable.icon_home_022);
            ids.add(R.drawable.icon_home_023);
            ids.add(R.drawable.icon_home_024);
            ids.add(R.drawable.icon_home_025);
            ids.add(R.drawable.icon_home_026);
            ids.add(R.drawable.icon_home_027);
            ids.add(R.drawable.icon_home_028);
            ids.add(R.drawable.icon_home_029);
            ids.add(R.drawable.icon_home_030);


            // Glide loads the bundled logo asynchronously, and a new load into the same ImageView
            // replaces any request a reused holder left on it, so an earlier row's image is not
            // shown here.
            Glide.with(getContext())
                    .asDrawable()
                    .load(R.drawable.fudai_logo)
                    .into(iconView);
            // Visibility is set on every bind rather than once, because holders are reused across
            // positions.
            iconView.setVisibility(View.VISIBLE);

            // Daily output is total output divided by days, both read from the nested fudai
            // object; for totalOutput 300 and days 30 the double holds 10.0.
            double shouyi = getItem(position).getFudai().getTotalOutput() / getItem(position).getFudai().getDays();

            // Concatenating a double always prints a decimal part, so the example above renders as
            // •日产出10.0灵石.
            remarkView.setText("•日产出" + shouyi + "灵石");
            // The title is the fudai name followed by the fixed suffix 福袋; a null name would be
            // appended as the text null.
            titleView.setText(new StringBuilder("").append(getItem(position).getFudai().getName()).append("福袋").toString());
            // With days 30 and totalOutput 300 this reads •30天总产:300, each value printed by
            // StringBuilder.append in the text form of its own type.
            nameView.setText(new StringBuilder("•").append(getItem(position).getFudai().getDays()).append("天总产:").append(getItem(position).getFudai().getTotalOutput()).toString());
            amountView.setText("激活");
            // The produced amount is read from the outer list item, not from the nested fudai
            // object, and is prefixed with 已产出：.
            countView.setText(new StringBuilder("已产出：").append(getItem(position).getOutputed()).toString());
            // Hidden on each bind whatever the item holds, so rows of this adapter never show the
            // ll_jihuo block.
            layout.setVisibility(View.GONE);


        }
    }
}
