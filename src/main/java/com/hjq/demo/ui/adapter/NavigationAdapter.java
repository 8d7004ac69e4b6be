/*
 * Backs a home navigation bar in which each NavigationItem supplies an icon and a title, and one
 * selected index marks both views of that row as selected. The adapter registers itself as its own
 * item-click listener, so every tap reaches onItemClick. That method ignores a tap on the current
 * index, and otherwise either moves the selection at once or asks the SelectInterceptor first.
 * Every selection change redraws all rows with notifyDataSetChanged, which is also what clears the
 * old highlight. The default layout is a vertical grid with one column per item, so the items sit
 * side by side in one row.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

/**
 *    desc   : 首页导航适配器
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    private @Nullable SelectInterceptor mListener;
    /**
     * Index into the item list. It starts at 0, so the first item shows as selected before any
     * tap, and setSelectedPosition does no range check.
     */
    private int mSelectedPosition = 0;

    public NavigationAdapter(@NonNull Context context) {
        super(context);

        // Routes the base adapter's clicks back into onItemClick below; without this, taps never
        // change the selection.
        setOnItemClickListener(this);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavigationViewHolder();
    }

    /**
     * 设置点击事件拦截器
     */
    public void setSelectInterceptor(@Nullable SelectInterceptor listener) {
        mListener = listener;
    }

    /**
     * 设置选择位置
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws every row, so the row that was selected before also loses its selected state.
        notifyDataSetChanged();
    }

    /**
     * 条目点击回调
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 过滤重复点击
        if (mSelectedPosition == position) {
            return;
        }

        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // 回调接口交给外层处理
        if (mListener.intercept(position)) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * {@link RecyclerView.LayoutManager}
     */
    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count is the item count when this is called: 4 items give 4 columns in one row.
        // The list must hold at least one item by then, because a grid needs at least one span.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public final class NavigationViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        private NavigationViewHolder() {
            super(R.layout.home_navigation_item);
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());

            // Selection is shown only through the selected state of the icon and the title;
            // nothing else in the row changes.
            iconView.setSelected(mSelectedPosition == position);
            titleView.setSelected(mSelectedPosition == position);
        }
    }

    /**
     * 点击监听器
     */
    public interface SelectInterceptor {

        /**
         * 是否拦截处理
         */
        boolean intercept(int position);
    }

    public static class NavigationItem {

        private final String title;
        private final Drawable icon;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
