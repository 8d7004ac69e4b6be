/*
 * Lists completed ladder records in the same ladder_item layout as the ladder list. Each row shows
 * a position-based icon, the record's level, its output count and its creation time. The button
 * area of every row is marked as finished: fixed text, disabled, and at half opacity, whatever the
 * record holds. The holder finds its views once, and each bind overwrites all the fields it uses.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.LadderRecordsApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class LadderRecordsListAdapter extends AppAdapter<LadderRecordsApi.ListBean> {

    public LadderRecordsListAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public LadderRecordsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LadderRecordsListViewHolder();
    }

    public final class LadderRecordsListViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;

        private final ImageView iconView;
        private final TextView amountView;

        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox; // 选择框

        private LadderRecordsListViewHolder() {
            // This is the layout the ladder list uses too, so the IDs looked up below must stay in
            // it.
            super(R.layout.ladder_item);

            iconView = findViewById(R.id.iv_album_icon);
            // Here the view is held as a TextView, so only TextView and View methods are called on
            // it. The ladder list holds the same ID as an AppCompatButton.
            amountView = findViewById(R.id.tv_pea_amount);

            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
            // The title lookup comes last here, but order does not matter, because each lookup is
            // independent.
            titleView = findViewById(R.id.tv_ptt_title);
        }


        @Override
        public void onBindView(int position) {
            // The list is rebuilt on every bind and holds 30 entries. From position 30 on the
            // icons start again at the first entry.
            List<Integer> imagsList = new ArrayList();
            imagsList.add(R.drawable.icon_home_01);
            imagsList.add(R.drawable.icon_home_02);
            imagsList.add(R.drawable.icon_home_03);
            imagsList.add(R.drawable.icon_home_04);
            imagsList.add(R.drawable.icon_home_05);
            imagsList.add(R.drawable.icon_home_06);
            imagsList.add(R.drawable.icon_home_07);
            imagsList.add(R.drawable.icon_home_08);
            imagsList.add(R.drawable.icon_home_09);
            imagsList.add(R.drawable.icon_home_010);
            imagsList.add(R.drawable.icon_home_011);
            imagsList.add(R.drawable.icon_home_012);
            imagsList.add(R.drawable.icon_home_013);
            imagsList.add(R.drawable.icon_home_014);
            imagsList.add(R.drawable.icon_home_015);
            imagsList.add(R.drawable.icon_home_016);
            imagsList.add(R.drawable.icon_home_017);
            imagsList.add(R.drawable.icon_home_018);
            imagsList.add(R.drawable.icon_home_019);
            imagsList.add(R.drawable.icon_home_020);
            imagsList.add(R.drawable.icon_home_021);
            imagsList.add(R.drawable.icon_home_022);
            imagsList.add(R.drawable.icon_home_023);
            imagsList.add(R.drawable.icon_home_024);
            imagsList.add(R.drawable.icon_home_025);
            imagsList.add(R.drawable.icon_home_026);
            imagsList.add(R.drawable.icon_home_027);
            imagsList.add(R.drawable.icon_home_028);
            imagsList.add(R.drawable.icon_home_029);
            imagsList.add(R.drawable.icon_home_030);
            // Worked example: position 31 gives 31 % 30 = 1, the second entry, icon_home_02, so
            // rows 1 and 31 show the same icon.
            GlideApp.with(getContext())
              .asBitmap()
              .load(imagsList.get(position % imagsList.size()))
              .into(iconView);
            iconView.setVisibility(View.VISIBLE);

            // The title shows the record's ladder level after a fixed prefix. A null level shows
            // as the text null.
            titleView.setText("阶级" + getItem(position).getLadderLevel());
            nameView.setText("产出灵石" + getItem(position).getOutcnt() + "个");
            // Prepending the empty string turns createTime into text whatever its type, and a null
            // value shows as null.
            remarkView.setText("" + getItem(position).getCreateTime());
            // These three settings are the same for every row, so no record data changes the
            // button's state. They are still applied on each bind, so the finished look holds on
            // every reused holder.
            amountView.setText("已完成");
            amountView.setEnabled(false);
            amountView.setAlpha(0.5f);


        }
    }
}
