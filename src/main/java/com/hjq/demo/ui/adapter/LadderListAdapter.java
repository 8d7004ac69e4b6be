/*
 * Lists ladder levels. Each row has a position-based icon, the level name, the required exchange
 * amount, the output count, and a button whose look depends on the level's status. The holder
 * resolves its views from ladder_item once. onBindView reads the item at the bound position and
 * writes every field it shows, so a reused row keeps no values from its previous item. A status of
 * "2" shows the button faded and disabled; any other status shows it active.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.LadderListApi;
import com.hjq.demo.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class LadderListAdapter extends AppAdapter<LadderListApi.ListBean> {

    public LadderListAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public LadderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LadderListViewHolder();
    }

    public final class LadderListViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * The title, name, remark and button views are all filled on each bind.
         */
        private final TextView titleView;

        private final ImageView iconView;
        private final AppCompatButton amountButton;

        private final TextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox; // 选择框

        private LadderListViewHolder() {
            // ladder_item is also used by the records list, so the IDs looked up below must remain
            // in that layout.
            super(R.layout.ladder_item);
            titleView = findViewById(R.id.tv_ptt_title);

            iconView = findViewById(R.id.iv_album_icon);
            amountButton = findViewById(R.id.tv_pea_amount);


            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);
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
            // Worked example: position 45 gives 45 % 30 = 15, the sixteenth entry, icon_home_016.
            // Position 29 gives the last entry, icon_home_030.
            GlideApp.with(getContext())
                         .asBitmap()
                         .load(imagsList.get(position % imagsList.size()))
                         .into(iconView);
            // Visibility is reset on each bind, so a reused row never keeps a hidden icon.
            iconView.setVisibility(View.VISIBLE);

            // getItem is called once per field, and every call returns the same item for this
            // position. Any null getter value is concatenated as the text null.
            titleView.setText("阶级" + getItem(position).getName());
            nameView.setText("需要" + getItem(position).getExchange() + "灵石爬梯");
            remarkView.setText("产出灵石" + getItem(position).getOutput() + "个");

            // equals is called on the literal, so a null status does not throw; it falls through
            // to the else branch and the button is shown active.
            if ("2".equals(getItem(position).getStatus())){
                // Alpha, text and enabled state are set in both branches. If either branch dropped
                // one of them, a reused row could keep a completed level's faded, disabled button,
                // or the reverse.
                amountButton.setAlpha(0.5f);
                amountButton.setText("已完成");
                amountButton.setEnabled(false);
            } else {
                amountButton.setAlpha(1f);
                amountButton.setText("去爬梯");
                amountButton.setEnabled(true);
            }

        }
    }
}
