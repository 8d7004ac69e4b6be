/*
 * Lists plain strings with one TextView per row, and each row shows the string at its position as
 * it is. The adapter keeps no state of its own.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

/**
 *    desc   : 状态文本列表
 */
public final class StatusAdapter extends AppAdapter<String> {

    public StatusAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder();
    }

    public final class StatusViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView statusView;

        private StatusViewHolder() {
            super(R.layout.status_item);
            statusView = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // The String is passed directly to setText, so a null entry shows as empty text.
            statusView.setText(getItem(position));
        }
    }
}
