/*
 * Lists reward levels. Each row shows a level icon looked up from the item's level string, the
 * dividend amount, the item's name and a fixed button label. The holder resolves its views from
 * level_item once. onBindView then writes the icon and the three texts from the item at the bound
 * position.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.LevelListApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.widget.view.SmartTextView;
import com.hzhj.openads.HJAdsSdkReward;

import java.util.HashMap;
import java.util.Map;

public final class LevelListAdapter extends AppAdapter<LevelListApi.ListBean> {
    private HJAdsSdkReward rewardAd;

    public String adPlacementId = "YOUR_AD_PLACEMENT_ID";

    /**
     * Holds the same context passed to the superclass, in a public field.
     */
    public Context context;

    public LevelListAdapter(Context context) {
        super(context);
        this.context = context;

    }


    @NonNull
    @Override
    public LevelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LevelListViewHolder();
    }

    public final class LevelListViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;

        private final ImageView iconView;
        private final AppCompatButton amountButton;

        private final SmartTextView nameView;
        private final TextView remarkView;
        private final CheckBox checkBox; // 选择框

        private LevelListViewHolder() {
            super(R.layout.level_item);
            titleView = findViewById(R.id.tv_ptt_title);

            iconView = findViewById(R.id.iv_album_icon);
            amountButton = findViewById(R.id.tv_pea_amount);


            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            // The check box and remark views are looked up but given no value in onBindView.
            checkBox = findViewById(R.id.rb_album_check);
        }


        @Override
        public void onBindView(int position) {
            // Keys are the strings "1" to "10", and lookup uses String equality, so getLevel()
            // must match exactly. For example, "3" maps to ic_3, while "03", "11" or null give
            // null.
            Map<String, Integer> imagsMap = new HashMap<>();
            imagsMap.put("1", R.drawable.ic_1);
            imagsMap.put("2", R.drawable.ic_2);
            imagsMap.put("3", R.drawable.ic_3);
            imagsMap.put("4", R.drawable.ic_4);
            imagsMap.put("5", R.drawable.ic_5);
            imagsMap.put("6", R.drawable.ic_6);
            imagsMap.put("7", R.drawable.ic_7);
            imagsMap.put("8", R.drawable.ic_8);
            imagsMap.put("9", R.drawable.ic_9);
            imagsMap.put("10", R.drawable.ic_10);
            // When the level has no key, the model passed to Glide is null. Glide treats that as a
            // failed load and clears the view, or shows its fallback drawable, instead of keeping
            // a reused row's icon.
            GlideApp.with(getContext())
                         .asBitmap()
                         .load(imagsMap.get(getItem(position).getLevel()))
                         .into(iconView);

            // The dividend amount and name are joined by concatenation, so a null value shows as
            // the text null.
            titleView.setText(getItem(position).getDividendsAmount()+ "灵石");
            nameView.setText("需要" + getItem(position).getName() + "分红");
            // The same label on every row; it is not read from the item.
            amountButton.setText("参与爬梯");
        }
    }


}
