/*
 * Fills a RecyclerView with ten identical copy_item rows; onBindView sets nothing, so each row
 * shows the layout as inflated.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyViewHolder();
    }

    /**
     * The count is fixed at 10 whatever String list the adapter holds; getItem is never called, so
     * an empty list still yields ten rows.
     */
    @Override
    public int getItemCount() {
        return 10;
    }

    public final class CopyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {


        private CopyViewHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {


        }
    }
}
