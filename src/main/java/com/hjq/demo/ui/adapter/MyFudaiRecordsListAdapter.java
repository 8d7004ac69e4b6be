/*
 * Shows MyFudaiRecordsApi.ListBean entries as myfudai_records_item rows. Each new
 * FudaiRecordsViewHolder finds twelve views once. On every bind it hides the icon and the
 * background block. It then writes text from the entry at that position: four fields copied
 * straight through, a title whose wording depends on the entry's type, and date, count and
 * investment lines.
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
import com.hjq.demo.http.api.MyFudaiRecordsApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;

/**
 *    描述：我的-福袋记录列表
 */
public final class MyFudaiRecordsListAdapter extends AppAdapter<MyFudaiRecordsApi.ListBean> {

    public MyFudaiRecordsListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FudaiRecordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder class and layout.
        return new FudaiRecordsViewHolder();
    }

    public final class FudaiRecordsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final LinearLayout backgroundLayout;
        private final TextView countView;
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox;
        private final TextView investTitleView;
        private final TextView outputView;
        private final TextView validityView;
        private final TextView levelView;

        /**
         * Each id must exist in myfudai_records_item, or the lookup gives no view and a later
         * setText on it fails.
         */
        private FudaiRecordsViewHolder() {
            super(R.layout.myfudai_records_item);
            backgroundLayout = findViewById(R.id.ll_bg);
            countView = findViewById(R.id.tv_count);
            titleView = findViewById(R.id.tv_ptt_title);
            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
            investTitleView = findViewById(R.id.tv_beitou_title);
            outputView = findViewById(R.id.tv_output);
            validityView = findViewById(R.id.tv_validity);
            levelView = findViewById(R.id.tv_level);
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
            GlideApp.with(getContext()).load(R.drawable.icon_pea_gold).into(iconView);
            // GONE removes the icon from the row's layout space. The background block below uses
            // INVISIBLE, which hides it but keeps its space.
            iconView.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.INVISIBLE);
            // These four values are passed straight to setText without any prefix or suffix,
            // unlike the lines further down.
            investTitleView.setText(getItem(position).getBeitouTitle());
            outputView.setText(getItem(position).getOutput());
            validityView.setText(getItem(position).getValidity());
            levelView.setText(getItem(position).getLevel());
            // Calling equals on the literal means a null type takes the else branch instead of
            // throwing. Type give builds the prefix, then the user name, then the fudai name. Any
            // other value, null included, builds the user name, a fixed word, then the fudai name.
            if ("give".equals(getItem(position).getType())) {
                titleView.setText(new StringBuilder("转给昵称:").append(getItem(position).getUser().getName()).append(getItem(position).getFudai().getName()).toString());
            } else {
                titleView.setText(new StringBuilder().append(getItem(position).getUser().getName()).append("转入").append(getItem(position).getFudai().getName()).toString());
            }
            // The date is appended after a fixed prefix; a null date is appended as the text null.
            remarkView.setText(new StringBuilder("日期").append(getItem(position).getDate()).toString());
            // The count is passed through as returned, with no label.
            countView.setText(getItem(position).getCount());
            // The investment sits between a fixed prefix and unit suffix, so an invest of 500
            // shows as the prefix, 500, then the suffix.
            amountView.setText(new StringBuilder("投入").append(getItem(position).getInvest()).append("灵石").toString());
        }
    }
}
