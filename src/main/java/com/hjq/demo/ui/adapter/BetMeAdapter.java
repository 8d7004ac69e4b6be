/*
 * Shows BetMeApi.ListBean items in beitou_item02 rows, using the holder pattern of the other
 * adapters here. Views are resolved once in a private constructor, then written in onBindView from
 * getItem(position). Output, validity and level are read from outcnt, days and packLevel. The
 * amount field shows the creation time, and an ll_bg background block is made visible on each
 * bind.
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
import com.hjq.demo.http.api.BetMeApi;

import java.util.ArrayList;
import java.util.List;

public final class BetMeAdapter extends AppAdapter<BetMeApi.ListBean> {

    public BetMeAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public BetMeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BetMeViewHolder();
    }

    public final class BetMeViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Row background block; it is set visible on every bind, so a reused holder always ends
         * the bind with it shown.
         */
        private final LinearLayout backgroundLayout;
        private final ImageView iconView;

        private final TextView amountView;
        private final TextView nameView;

        private final TextView remarkView;
        private final CheckBox checkBox;
        private final TextView titleView;
        private final TextView outputView;
        private final TextView validityView;
        private final TextView levelView;

        /**
         * Private, so only onCreateViewHolder creates holders; beitou_item02 must contain ll_bg
         * and every other id looked up here.
         */
        private BetMeViewHolder() {
            super(R.layout.beitou_item02);

            backgroundLayout = findViewById(R.id.ll_bg);

            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
            titleView = findViewById(R.id.tv_beitou_title);
            outputView = findViewById(R.id.tv_output);
            validityView = findViewById(R.id.tv_validity);
            levelView = findViewById(R.id.tv_level);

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


            // The same bundled icon is loaded for every row, and the new load replaces any request
            // left on the reused iconView.
            Glide.with(getContext())
                    .asDrawable()
                    .load(R.drawable.icon_pea_gold)
                    .into(iconView);
            iconView.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.VISIBLE);

            // Name, outcnt, days and packLevel go to the title, output, validity and level views,
            // each read again through getItem(position).
            titleView.setText(getItem(position).getName());
            outputView.setText(getItem(position).getOutcnt());
            validityView.setText(getItem(position).getDays());
            levelView.setText(getItem(position).getPackLevel());

            // The 首次…天 remark uses getValidity, a separate field from the getDays value shown in
            // validityView; validity 7 gives 首次7天.
            remarkView.setText(new StringBuilder("首次").append(getItem(position).getValidity()).append("天").toString());
            // StringBuilder("").append turns the creation time into its text form whatever its
            // type; a null value is shown as the word null.
            amountView.setText(new StringBuilder("").append(getItem(position).getCreateTime()).toString());



        }
    }
}
