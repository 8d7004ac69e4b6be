/*
 * Shows MyTaskListApi.mList entries as teamlist_item rows. onCreateViewHolder makes a new
 * TaskListViewHolder, which finds thirteen views once. onBindView chooses the icon from the pack
 * type and fills six text views from the entry and its pack. It reads only the pack type, name and
 * level, the day count, the outputed amount and the creation time, and changes no view's
 * visibility.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.MyTaskListApi;
import com.hjq.demo.http.glide.GlideApp;

public final class MyTaskListAdapter extends AppAdapter<MyTaskListApi.mList> {

    public MyTaskListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TaskListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new TaskListViewHolder();
    }

    public final class TaskListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView authView;
        private final TextView levelView;
        private final TextView teamIdView;
        private final LinearLayout copyLayout;
        private final ImageView copyIcon;
        private final ImageView iconView;
        private final TextView amountView;
        private final TextView nameView;
        private final TextView remarkView;
        private final TextView incomeNameView;
        private final TextView gradeView;
        private final TextView incomeView;
        private final CheckBox checkBox;

        /**
         * Each id must exist in teamlist_item. Several views are looked up here but never written
         * in onBindView, so they keep what the layout inflates.
         */
        private TaskListViewHolder() {
            super(R.layout.teamlist_item);
            authView = findViewById(R.id.tv_team_auth);
            levelView = findViewById(R.id.tv_level);
            teamIdView = findViewById(R.id.tv_team_id);
            copyLayout = findViewById(R.id.ll_copy);
            copyIcon = findViewById(R.id.iv_copy);
            iconView = findViewById(R.id.iv_album_icon);
            amountView = findViewById(R.id.tv_pea_amount);
            nameView = findViewById(R.id.tv_album_name);
            remarkView = findViewById(R.id.tv_album_remark);
            incomeNameView = findViewById(R.id.tv_team_dailyIncome_name);
            gradeView = findViewById(R.id.tv_cengji);
            incomeView = findViewById(R.id.tv_team_dailyIncome);
            checkBox = findViewById(R.id.rb_album_check);
        }

        @Override
        public void onBindView(int position) {
            // Icon depends on the pack type, two types per icon
            if (getItem(position).getPack().getType()==1||getItem(position).getPack().getType()==2) {
                // Types pair up in order, so type 1 or 2 gives the first icon, 3 or 4 the second,
                // and 7 or 8 the fourth. getType() is called again for each comparison.
                GlideApp.with(getContext()).load(R.drawable.ic_home_1).into(iconView);
            }else if(getItem(position).getPack().getType()==3||getItem(position).getPack().getType()==4){
                GlideApp.with(getContext()).load(R.drawable.ic_home_2).into(iconView);
            }else if(getItem(position).getPack().getType()==5||getItem(position).getPack().getType()==6){
                GlideApp.with(getContext()).load(R.drawable.ic_home_3).into(iconView);
            }else if(getItem(position).getPack().getType()==7||getItem(position).getPack().getType()==8){
                // A type outside 1 to 8 issues no load, so iconView keeps whatever it last showed,
                // from the layout or from an earlier bind of this row.
                GlideApp.with(getContext()).load(R.drawable.ic_home_4).into(iconView);
            }
            // Exactly 30 days picks the first label; any other count, such as 15 or 60, picks the
            // second.
            authView.setText(getItem(position).getDays()==30?"高级":"初级");
            // A fixed caption for the value written to incomeView below.
            incomeNameView.setText("已产出");
            nameView.setText(new StringBuilder("兑换包名称：").append(getItem(position).getPack().getName()).toString());
            // teamIdView shows the pack level after a fixed prefix, e.g. level 2 appears as the
            // prefix followed by 2.
            teamIdView.setText(new StringBuilder("任务等级").append(getItem(position).getPackLevel()).toString());
            // Adding an empty string turns the value into text. If a number were passed directly,
            // the setText(int) overload would treat it as a string resource id.
            incomeView.setText(getItem(position).getOutputed() + "");
            // The creation time is appended as returned, after a prefix that ends in a space.
            remarkView.setText(new StringBuilder("兑换日期 ").append(getItem(position).getCreateTime()).toString());
        }
    }
}
