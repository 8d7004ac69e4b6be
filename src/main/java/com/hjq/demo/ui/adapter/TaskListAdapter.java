/*
 * Lists tasks, each with a fixed icon, its name, a reward label prefixed with "+" and an action
 * button. A task status of 1 shows a dimmed, disabled "已完成" button, and any other status shows an
 * enabled "去完成" button at full opacity. Binding reads only the item at the given position.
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

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.TaskListApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.widget.view.SmartTextView;
import com.hzhj.openads.HJAdsSdkReward;

/**
 *    desc   : 任务列表
 */
public final class TaskListAdapter  extends AppAdapter<TaskListApi.tasksBean> {

    /**
     * The same Context that is passed to the base constructor, kept in a public field that other
     * classes can read or replace.
     */
    public Context context;
    public String adPlacementId = "YOUR_AD_PLACEMENT_ID";
    //激励视频广告
    private HJAdsSdkReward hjAdsReward;

    public TaskListAdapter(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder();
    }



    public final class TaskViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView titleView;
        private final ImageView iconView;
        private final AppCompatButton actionButton;


        private final SmartTextView nameView;
        private final TextView remarkView;

        private final CheckBox checkBox;

        private TaskViewHolder() {
            super(R.layout.task_item);
            titleView = findViewById(R.id.tv_ptt_title); //任务名称


            iconView = findViewById(R.id.iv_album_icon);
            actionButton  = findViewById(R.id.tv_pea_amount);  //去完成按钮
            nameView  = findViewById(R.id.tv_album_name);  //获得任务奖励

            remarkView  = findViewById(R.id.tv_album_remark);
            checkBox = findViewById(R.id.rb_album_check);


        }

        @Override
        public void onBindView(int position) {
            // Every row loads the same drawable, whatever the task is.
            GlideApp
                    .with(getContext())
                    .asDrawable()
                    .load(R.drawable.ic_guank)
                    .into(iconView);
            iconView.setVisibility(View.VISIBLE);
            // For example, a reward of 10 shows "+10", and a null reward shows "+null".
            nameView.setText(new StringBuilder("+")
                    .append(getItem(position).getTaskReward())
                    .toString());

            titleView.setText(getItem(position).getTaskName());
            // Both branches set the alpha, text and enabled state, so a recycled row cannot keep
            // the disabled look of a completed task.
            if (getItem(position).getTaskStatus() == 1) {
                actionButton.setAlpha(0.5f);
                actionButton.setText("已完成");
                actionButton.setEnabled(false);

            } else {
                actionButton.setAlpha(1);
                actionButton.setText("去完成");
                actionButton.setEnabled(true);
            }
        }
    }
}
