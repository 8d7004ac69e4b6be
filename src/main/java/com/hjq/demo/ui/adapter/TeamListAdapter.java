/*
 * Binds each team member to a row of the teamlist_item layout. The holder looks up its views once
 * when it is created, and onBindView rewrites each shown field from the item at the given
 * position. Counts, registration time, verification state and level get Chinese labels, the
 * relation code becomes a relation name, and the phone number is masked before it is shown.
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.TeamListApi;
import com.hjq.demo.http.glide.GlideApp;

/**
 *    desc   : 团队成员列表适配器
 */
public final class TeamListAdapter extends AppAdapter<TeamListApi.mList> {

    public TeamListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new holder is made on each call; the holder inflates its own layout through the super
        // constructor, so parent and viewType are not used here.
        return new TeamViewHolder();
    }

    public final class TeamViewHolder extends AppAdapter<?>.ViewHolder {
        private final LinearLayout phoneLayout;
        private final TextView phoneText;

        private final TextView levelText;//等级
        private final TextView authText;//状态
        private final TextView teamIdText;

        private final LinearLayout copyLayout;
        private final ImageView copyImage;

        private final ImageView albumIcon;
        private final TextView peaAmountText;
        private final TextView albumNameText;
        private final TextView albumRemarkText;
        private final TextView teamAllText;//总人数
        private final TextView teamDailyIncomeNameText;
        private final TextView cengjiText;
        private final TextView teamDailyIncomeText;
        private final CheckBox albumCheckBox;

        private TeamViewHolder() {
            super(R.layout.teamlist_item);
            phoneLayout = findViewById(R.id.ll_phone);
            phoneText = findViewById(R.id.tv_phone);
            copyLayout = findViewById(R.id.ll_copy);
            copyImage = findViewById(R.id.iv_copy);

            levelText = findViewById(R.id.tv_level);
            authText = findViewById(R.id.tv_team_auth);
            teamIdText = findViewById(R.id.tv_team_id);

            albumIcon = findViewById(R.id.iv_album_icon);
            peaAmountText = findViewById(R.id.tv_pea_amount);
            albumNameText = findViewById(R.id.tv_album_name);
            albumRemarkText = findViewById(R.id.tv_album_remark);
            teamAllText = findViewById(R.id.tv_team_all);
            teamDailyIncomeNameText = findViewById(R.id.tv_team_dailyIncome_name);
            cengjiText = findViewById(R.id.tv_cengji);
            teamDailyIncomeText = findViewById(R.id.tv_team_dailyIncome);
            albumCheckBox = findViewById(R.id.rb_album_check);

        }


        @Override
        public void onBindView(int position) {
            // Every row gets the same bundled head image; the transformation first centre-crops it
            // to the view's bounds and then clips the result to a circle.
            GlideApp.with(getContext()).load(R.drawable.icon_mine_head).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(albumIcon);
            // The three counts read three different fields of the item: the total from the
            // indirect-active count, then the second-level and first-level counts below.
            teamAllText.setText("总人数：" + getItem(position).getIndirecsActive());
            teamDailyIncomeNameText.setText("间推人数：" + getItem(position).getIndirec2Active());

            albumNameText.setText(getItem(position).getNickname());
            teamIdText.setText(getItem(position).getUserCode());
            teamDailyIncomeText.setText("直推人数：" + getItem(position).getIndirec1Active());

            albumRemarkText.setText("注册时间 " + getItem(position).getCreateTime());

            // Relation code 0 shows 直推 and 1 shows 间推; any other value, such as 2 or -1, falls
            // through to 无限代.
            if (getItem(position).getCengji() == 0) {
                cengjiText.setText("直推");
            } else if (getItem(position).getCengji() == 1) {
                cengjiText.setText("间推");
            } else {
                cengjiText.setText("无限代");
            }

            // Only the exact string "1" counts as verified; any other value shows the unverified
            // label.
            authText.setText(getItem(position).getIsAuth().equals("1") ? "状态：已实名" : "状态：未实名");
            // When the member has no level info the label is set to empty text, so a reused row
            // does not keep an earlier member's level.
            levelText.setText(getItem(position).getLevelInfo() != null ? "等级：" + getItem(position).getLevelInfo().getLevelName() : "");

            String phone = getItem(position).getPhone();
            // An empty number hides the whole phone row and also clears its text.
            if (phone.length() > 0) {
                phoneLayout.setVisibility(View.VISIBLE);
                // The pattern masks the middle four of eleven consecutive digits, so 12345678901
                // becomes 123****8901. It is not anchored, so a shorter number such as 12345
                // passes through unchanged.
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                phoneText.setText("手机号:" + phone);
            } else {
                phoneLayout.setVisibility(View.GONE);
                phoneText.setText("");
            }

        }
    }

}
