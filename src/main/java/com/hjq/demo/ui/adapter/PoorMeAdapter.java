/*
 * Renders each PoorMeListApi.ListBean as a card with an icon picked by row index, the fee pool's
 * title, fee, validity, exchange and output values, and an activation badge. The badge's text,
 * background and text colour depend only on the item's status. A null status means not activated,
 * "1" means activated, and any other value means expired. Every branch sets all three badge
 * properties, so a recycled row never keeps the look of the item it showed before.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.hjq.demo.http.api.PoorMeListApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 激活状态列表
 */
public final class PoorMeAdapter extends AppAdapter<PoorMeListApi.ListBean> {

    public PoorMeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PoorMeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoorMeViewHolder();
    }

    public final class PoorMeViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final LinearLayout activateLayout;
        private final ImageView iconView;
        private final TextView activateView;  //激活
        private final TextView feeView;   // 费用
        private final TextView validityView;   // 有效期
        private final TextView exchangeView;   // 兑换
        private final TextView outputView;    // 产出
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
       private final TextView pttTitleView;

        private final CheckBox checkBox;

        private PoorMeViewHolder() {
            super(R.layout.poor_me_item);
            activateLayout = findViewById(R.id.ll_jihuo);  //激活
            activateView = findViewById(R.id.tv_jihuo);  //激活
            feeView = findViewById(R.id.tv_fee);   //费用
            validityView = findViewById(R.id.tv_validity);   //有效期
            exchangeView = findViewById(R.id.tv_exchange);   //兑换
            outputView = findViewById(R.id.tv_output);   //产出
            pttTitleView = findViewById(R.id.tv_ptt_title);
            iconView = findViewById(R.id.iv_album_icon);
            amountView  = findViewById(R.id.tv_pea_amount);
            nameView  = findViewById(R.id.tv_album_name);
            remarkView  = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
        }

        @Override
        public void onBindView(int position) {
            // The icon list is rebuilt on every bind and indexed by adapter position, so each row
            // shows the icon at its own index. There are 30 icons, so a 31st item starts again at
            // the first one.
            List<Integer> integers = new ArrayList<>();
            integers.add(R.drawable.icon_home_01);
            integers.add(R.drawable.icon_home_02);
            integers.add(R.drawable.icon_home_03);
            integers.add(R.drawable.icon_home_04);

            integers.add(R.drawable.icon_home_05);
            integers.add(R.drawable.icon_home_06);
            integers.add(R.drawable.icon_home_07);
            integers.add(R.drawable.icon_home_08);

            integers.add(R.drawable.icon_home_09);
            integers.add(R.drawable.icon_home_010);
            integers.add(R.drawable.icon_home_011);
            integers.add(R.drawable.icon_home_012);

            integers.add(R.drawable.icon_home_013);
            integers.add(R.drawable.icon_home_014);
            integers.add(R.drawable.icon_home_015);
            integers.add(R.drawable.icon_home_016);

            integers.add(R.drawable.icon_home_017);
            integers.add(R.drawable.icon_home_018);
            integers.add(R.drawable.icon_home_019);
            integers.add(R.drawable.icon_home_020);

            integers.add(R.drawable.icon_home_021);
            integers.add(R.drawable.icon_home_022);
            integers.add(R.drawable.icon_home_023);
            integers.add(R.drawable.icon_home_024);

            integers.add(R.drawable.icon_home_025);
            integers.add(R.drawable.icon_home_026);
            integers.add(R.drawable.icon_home_027);
            integers.add(R.drawable.icon_home_028);

            integers.add(R.drawable.icon_home_029);
            integers.add(R.drawable.icon_home_030);
            // The modulo keeps the index inside the 30-entry list; for example, position 45 gives
            // 45 % 30 = 15, which is icon_home_016.
            GlideApp.with(getContext()).asDrawable().load(integers.get(position % integers.size())).into(iconView);

            // The icon is made visible on every bind, whatever the item holds.
            iconView.setVisibility(View.VISIBLE);

            // This is only a default; each status branch below sets the label again.
            activateView.setText("激活");
            // Appending to a StringBuilder turns each value into a String, whatever its type,
            // before setText; a null value shows as "null".
            pttTitleView.setText(new StringBuilder("").append(getItem(position).getFeePool().getTitle()).append("").toString());
            // Unlike the fields around it, the fee is passed to setText without that conversion.
            feeView.setText(getItem(position).getFeePool().getFee());
            validityView.setText(new StringBuilder("").append(getItem(position).getFeePool().getValidity()).append("").toString());
            exchangeView.setText(new StringBuilder("").append(getItem(position).getFeePool().getExchange()).append("").toString());
            outputView.setText(new StringBuilder("").append(getItem(position).getFeePool().getOutput()).append("").toString());

            // Status is compared as text. Null and "1" select the first two branches, and any
            // other value, such as "2", counts as expired.
            if (getItem(position).getStatus() == null) {
                //未激活
                activateView.setText("激活");
                // Rows that are not activated get the red outline background together with red
                // text.
                activateLayout.setBackgroundResource(R.drawable.home_search_bar_red_line);
                // A reused row may still carry the yellow text of an activated or expired row.
                activateView.setTextColor(Color.parseColor("#e53935"));
            } else if ("1".equals(getItem(position).getStatus())) {
                //已激活
                activateView.setText("已激活");
                // Activated and expired rows share the gray background and yellow text, so only
                // the label tells them apart.
                activateLayout.setBackgroundResource(R.drawable.home_search_bar_gray_bg);

                activateView.setTextColor(Color.parseColor("#ffca28"));
            } else {
                //已过期
                activateView.setText("已过期");
                activateLayout.setBackgroundResource(R.drawable.home_search_bar_gray_bg);
                activateView.setTextColor(Color.parseColor("#ffca28"));
            }

        }
    }
}
