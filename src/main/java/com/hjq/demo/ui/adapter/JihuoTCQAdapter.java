/*
 * Lists the user's detector entries. Each row shows a decorative icon picked by row position,
 * followed by the entry's expiry time. The holder looks up its views in jihuo_tcq_item once.
 * onBindView then fills the icon, remark and amount views for the bound position, and the amount
 * text is the same on every row.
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
import com.hjq.demo.http.api.DetectorMeListApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are DetectorMeListApi.myDecetorBean objects, shown in list order.
 */
public final class JihuoTCQAdapter extends AppAdapter<DetectorMeListApi.myDecetorBean> {

    public JihuoTCQAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public JihuoTcqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JihuoTcqViewHolder();
    }

    public final class JihuoTcqViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;

        private final ImageView iconView;
        private final TextView amountView;

        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox; // 选择框

        /**
         * The view lookups run once per holder, so each bind only sets values.
         */
        private JihuoTcqViewHolder() {
            super(R.layout.jihuo_tcq_item);
            titleView = findViewById(R.id.tv_ptt_title);

            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);


            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
        }


        @Override
        public void onBindView(int position) {
            // The list is rebuilt on every bind and holds 30 entries. From position 30 on the
            // icons start again at the first entry.
            List<Integer> imagsList = new ArrayList();
            // The size of this list is the divisor in the modulo below, so adding or removing
            // entries shifts which icon every row receives.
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
            // The icon follows the row position, not the item data. For example, position 0 gets
            // icon_home_01, position 9 gets icon_home_010 and position 30 icon_home_01 again.
            GlideApp.with(getContext())
                         .asBitmap()
                         .load(imagsList.get(position % imagsList.size()))
                         .into(iconView);
            // Visibility is set to visible on every bind, because a reused holder keeps whatever
            // state its views were last given.
            iconView.setVisibility(View.VISIBLE);

            // The expiry time is joined by string concatenation, so a null value shows as the text
            // null after the prefix.
            remarkView.setText("有效期至" + getItem(position).getExpireTime());
            // A fixed label that does not depend on the item.
            amountView.setText("参与爬梯");


        }
    }
}
