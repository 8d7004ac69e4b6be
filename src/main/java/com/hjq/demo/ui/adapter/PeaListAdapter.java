/*
 * Shows one row per Pea record, with a fixed icon, the amount, the creation time and a label. The
 * label is the record's type text, except for trade transfers to another user, where it shows a
 * direction and that user's ID. All values come from getItem for the bound position, and the
 * adapter keeps no state of its own.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.PeaListDetailsApi;
import com.hjq.demo.http.glide.GlideApp;

/**
 *    desc   : 花豆记录
 */
public final class PeaListAdapter extends AppAdapter<PeaListDetailsApi.Pea> {

    public PeaListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PeaListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeaListViewHolder();
    }

    public final class PeaListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox;

        private PeaListViewHolder() {
            super(R.layout.pealist_item);
            iconView = findViewById(R.id.iv_album_icon);
            amountView  = findViewById(R.id.tv_pea_amount);  //数量
            nameView  = findViewById(R.id.tv_album_name);  //类型
            remarkView  = findViewById(R.id.tv_album_remark);  //时间
            checkBox = findViewById(R.id.rb_album_check);
        }

        @Override
        public void onBindView(int position) {

            // The icon does not depend on the item; every row loads the same drawable.
            GlideApp.with(getContext()).asDrawable().load(R.drawable.icon_lings).into(iconView);
            //设置转入转出ID
            if (getItem(position).getPeaType().equals("trade") && getItem(position).getToUser() != null && "转赠金蛇".equals(getItem(position).getType())) {
                String direction;
                // The direction comes from a minus sign anywhere in the amount text: "-5" gives
                // "转出" and "5" gives "转入".
                if (getItem(position).getAmount().contains("-")) {
                    direction = "转出";
                } else {
                    direction = "转入";
                }
                nameView.setText(direction+"ID:"+getItem(position).getToUser().getUserId());
            }else {
                nameView.setText(getItem(position).getType());

            }

            // Concatenating with "" turns the value into a String, so a null amount or time shows
            // as the text "null".
            amountView.setText(""+getItem(position).getAmount());
            remarkView.setText(""+getItem(position).getCreateTime());

        }
    }
}
