/*
 * Lists BetListApi.ListBean items in beitou_item rows. onCreateViewHolder makes a holder that
 * resolves its views once in its constructor. onBindView then fills them from getItem(position):
 * name, output, validity and level go straight into their text views. Two composed strings show
 * the validity as a 首次…天 remark and the exchange as a 投入…灵石 amount. The icon is the same bundled
 * icon_pea_gold image for every row.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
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
import com.hjq.demo.http.api.BetListApi;

import java.util.ArrayList;
import java.util.List;

public final class BetListAdapter extends AppAdapter<BetListApi.ListBean> {

    public BetListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public BetListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BetListViewHolder();
    }

    /**
     * One row's holder; its fields are bound to views of beitou_item once and rewritten on each
     * bind.
     */
    public final class BetListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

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
         * Private, so only onCreateViewHolder makes holders; beitou_item must hold every id looked
         * up here.
         */
        private BetListViewHolder() {
            super(R.layout.beitou_item);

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


            // The same bundled drawable is loaded for every row, replacing any request a reused
            // holder left on iconView.
            Glide.with(getContext())
                    .asDrawable()
                    .load(R.drawable.icon_pea_gold)
                    .into(iconView);
            // Set on every bind because holders are reused across positions.
            iconView.setVisibility(View.VISIBLE);

            // Each of these four getter values is passed to setText as returned, and each call
            // fetches the item again through getItem(position).
            titleView.setText(getItem(position).getName());
            outputView.setText(getItem(position).getOutput());
            validityView.setText(getItem(position).getValidity());
            levelView.setText(getItem(position).getLevel());

            // Validity is shown twice: raw in validityView and here wrapped as 首次…天, so validity 7
            // gives 首次7天.
            remarkView.setText(new StringBuilder("首次").append(getItem(position).getValidity()).append("天").toString());
            // Exchange is wrapped as 投入…灵石, so exchange 100 gives 投入100灵石.
            amountView.setText(new StringBuilder("投入").append(getItem(position).getExchange()).append("灵石").toString());



        }
    }
}
