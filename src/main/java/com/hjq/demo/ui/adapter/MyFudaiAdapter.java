/*
 * Shows each FudaiMeApi.FudaiList entry as a my_fudai_item row. onCreateViewHolder makes a new
 * FudaiViewHolder, and the holder finds its views once in its constructor. onBindView then fills
 * those views from getItem(position) each time a row is bound. It reads the entry's nested fudai
 * (name, amount, days) and the entry's own output and count, and shows the same logo in every row.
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

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.FudaiMeApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;

public final class MyFudaiAdapter extends AppAdapter<FudaiMeApi.FudaiList> {

    public MyFudaiAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FudaiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder class and layout.
        return new FudaiViewHolder();
    }

    /**
     * An inner, non-static class, so it can call the adapter's getContext() and getItem(). Its
     * views are final because they are found once per inflated row and then rewritten on every
     * bind.
     */
    public final class FudaiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final LinearLayout activateLayout;
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView countView;
        private final TextView outputView;
        private final TextView remarkView;
        private final CheckBox checkBox;

        /**
         * Each lookup needs its id to exist in my_fudai_item. tv_count, tv_output and ll_jihuo are
         * read only by this holder, not by MyFudaiListAdapter.
         */
        private FudaiViewHolder() {
            super(R.layout.my_fudai_item);
            activateLayout = findViewById(R.id.ll_jihuo);
            titleView = findViewById(R.id.tv_ptt_title);
            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            countView = findViewById(R.id.tv_count);
            outputView = findViewById(R.id.tv_output);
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
            // The same drawable is loaded for every position, so the icon never depends on the
            // item.
            GlideApp.with(getContext()).load(R.drawable.fudai_logo).into(iconView);
            // Visibility is set on each bind instead of relying on the inflated default.
            iconView.setVisibility(View.VISIBLE);
            // Daily output is the total amount divided by the day count, so amount 300 over 30
            // days gives 10. With integer operands the quotient is truncated before it is widened
            // to double, so 100 over 30 shows 3.0, and a zero day count throws
            // ArithmeticException. With floating operands, zero days gives Infinity or NaN
            // instead.
            double dailyOutput = getItem(position).getFudai().getAmount()/getItem(position).getFudai().getDays();
            // Concatenating a double prints its decimal form, so 10 appears as 10.0 between the
            // fixed prefix and suffix.
            remarkView.setText("•日产出"+dailyOutput+"灵石");
            // The empty seed adds nothing, so the title is the fudai name followed by a fixed
            // suffix. A null name is appended as the text null.
            titleView.setText(new StringBuilder("").append(getItem(position).getFudai().getName()).append("福袋").toString());

            // Shows the same day count and amount that feed the daily figure above, e.g. 30 and
            // 300.
            nameView.setText(new StringBuilder("•").append(getItem(position).getFudai().getDays()).append("天总产:").append(getItem(position).getFudai().getAmount()).toString());

            // These two values come from the list entry itself rather than from its nested fudai.
            outputView.setText(new StringBuilder("产出灵石").append(getItem(position).getOutput()).append("个").toString());
            countView.setText(new StringBuilder("数量：").append(getItem(position).getCount()).toString());
            // The block is made visible and the action label set on every bind; no click handling
            // is attached here.
            activateLayout.setVisibility(View.VISIBLE);
            amountView.setText("激活");
        }
    }
}
