/*
 * Shows BetRecordsApi.ListBean items in beitou_item03 rows, where the amount slot is an
 * AppCompatButton rather than a text view. As in the other bet adapters, views are resolved once
 * in a private constructor and filled in onBindView from getItem(position). Every row is drawn as
 * expired, whatever its data: the button reads 已过期, is dimmed to half opacity and is disabled.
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
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.BetRecordsApi;

import java.util.ArrayList;
import java.util.List;

public final class BetRecordsListAdapter extends AppAdapter<BetRecordsApi.ListBean> {

    public BetRecordsListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public BetRecordsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BetRecordsListViewHolder();
    }

    public final class BetRecordsListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {


        private final LinearLayout backgroundLayout;
        private final ImageView iconView;

        /**
         * The tv_pea_amount id is held as an AppCompatButton here, so the view at that id in
         * beitou_item03 must be that type or a subclass of it.
         */
        private final AppCompatButton amountButton;
        private final TextView nameView;

        private final TextView remarkView;
        private final CheckBox checkBox;
        private final TextView titleView;
        private final TextView outputView;
        private final TextView validityView;
        private final TextView levelView;

        /**
         * Private, so only onCreateViewHolder creates holders; beitou_item03 must contain every id
         * looked up here.
         */
        private BetRecordsListViewHolder() {
            super(R.layout.beitou_item03);

            backgroundLayout = findViewById(R.id.ll_bg);

            iconView = findViewById(R.id.iv_album_icon);
            amountButton = findViewById(R.id.tv_pea_amount);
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


            // The same bundled icon is loaded for every row, and it replaces any request left on
            // the reused iconView.
            Glide.with(getContext())
                    .asDrawable()
                    .load(R.drawable.icon_pea_gold)
                    .into(iconView);
            iconView.setVisibility(View.VISIBLE);

            // Name, outcnt, days and packLevel fill the title, output, validity and level views,
            // as in the BetMe rows.
            titleView.setText(getItem(position).getName());
            outputView.setText(getItem(position).getOutcnt());
            validityView.setText(getItem(position).getDays());
            levelView.setText(getItem(position).getPackLevel());

            // The remark wraps getValidity as 首次…天, so validity 7 gives 首次7天, beside the days
            // value in validityView.
            remarkView.setText(new StringBuilder("首次").append(getItem(position).getValidity()).append("天").toString());
            // This text is set on every bind, with no check of the item's fields.
            amountButton.setText("已过期");
            // Alpha 0.5 only dims the button; setEnabled(false) is what keeps taps from triggering
            // its click handling.
            amountButton.setAlpha(0.5f);
            amountButton.setEnabled(false);



        }
    }
}
