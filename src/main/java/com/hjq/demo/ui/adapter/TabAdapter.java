/*
 * Drives a row of text tabs in one of two styles, chosen once in the constructor and returned as
 * the view type for every position, so all rows use the same holder. Both holders share one
 * selected index. A tap goes through onItemClick and an optional TabSelectInterceptor, while
 * setSelectedPosition refreshes only the old and new rows. In grid mode each tab gets one column,
 * and a data observer rebuilds the grid when the item count grows, shrinks or is reset; after
 * removals it also shifts the selected index. The sliding style also animates its title size
 * between two dimensions when the selection changes.
 */
package com.hjq.demo.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

/**
 *    desc   : 选项卡适配器
 */
public final class TabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    /**
     * These are the only values onCreateViewHolder accepts; any other view type throws
     * IllegalArgumentException.
     */
    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SLIDING = 2;

    /**
     * True gives one column per tab, with each row stretched to fill its column. False gives a
     * horizontal list in which each tab keeps its own width.
     */
    private final boolean gridEnabled;
    private final int viewType;
    private int selectedPosition = 0;
    /**
     * Optional. While it is null, every tap on another tab moves the selection directly.
     */
    private @Nullable TabSelectInterceptor listener;

    public TabAdapter(Context context) {
        // Defaults to the design style in grid mode.
        this(context, TYPE_DESIGN, true);
    }

    public TabAdapter(Context context, int viewType, boolean gridEnabled) {
        super(context);
        this.viewType = viewType;
        this.gridEnabled = gridEnabled;
        setOnItemClickListener(this);
        // The observer keeps the grid's column count in step with the item count. Without it, the
        // span count would stay at the count seen when the layout manager was first built.
        registerAdapterDataObserver(new DataChangeObserver());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType here is the constructor's choice, because getItemViewType returns it for
        // every position.
        switch (viewType) {
            case TYPE_DESIGN:
                return new DesignViewHolder();
            case TYPE_SLIDING:
                return new SlidingViewHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 去除条目加载动画
        recyclerView.setItemAnimator(null);
    }

    public void setListener(@Nullable TabSelectInterceptor listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (selectedPosition == position) {
            return;
        }

        if (listener == null) {
            selectedPosition = position;
            // This redraws every row, while setSelectedPosition touches only two rows.
            notifyDataSetChanged();
            return;
        }

        // The interceptor receives the RecyclerView as well as the position. True intercepts the
        // change and keeps the current tab; only false moves the selection.
        if (!listener.intercept(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws just the old and new rows; for example, moving from 2 to 5 calls
     * notifyItemChanged(2) and then notifyItemChanged(5). The old index must be notified before
     * the field changes, or the old row would keep its highlight. This path never consults the
     * interceptor.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }

        notifyItemChanged(this.selectedPosition);

        this.selectedPosition = selectedPosition;

        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the one fixed at construction.
        return viewType;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        if (gridEnabled) {
            int count = getCount();
            // Clamped because a grid needs at least one span: an empty list gives 1 column, and 5
            // tabs give 5.
            return new GridLayoutManager(context, count < 1 ? 1 : count,
                    LinearLayoutManager.VERTICAL, false);
        } else {
            return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
    }

    /**
     * 数据变化时重新设置布局管理器
     */
    public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {

        private DataChangeObserver() {}

        /**
         * Replaces the whole layout manager rather than changing its span count. It does nothing
         * outside grid mode or while the adapter has no RecyclerView.
         */
        private void updateLayoutManager() {
            if (!gridEnabled) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            updateLayoutManager();
        }

        /**
         * Changes and moves in place keep the item count, so these callbacks leave the grid as it
         * is.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateLayoutManager();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateLayoutManager();
            // For example, removing 2 tabs from index 1 while tab 4 is selected leaves tab 2
            // selected, and while tab 2 is selected tab 0 takes over. A selected index below
            // positionStart is left alone. When positionStart is 0 and the selected tab was among
            // those removed, neither branch runs and the index stays unchanged.
            if (getSelectedPosition() >= positionStart + itemCount) {
                // The selected tab only moves up by the removed ones; its row keeps its highlight.
                selectedPosition -= itemCount;
            } else if (getSelectedPosition() >= positionStart && positionStart > 0) {
                // The selected tab itself was removed, so the tab before the removed ones
                // takes over.
                setSelectedPosition(positionStart - 1);
            }
        }
    }

    public interface TabSelectInterceptor {

        /**
         * 是否拦截处理
         */
        boolean intercept(RecyclerView recyclerView, int position);
    }

    public final class SlidingViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder
            implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;

        private final View lineView;

        /**
         * Both sizes are in pixels, read from the two dimension resources. The title animates only
         * between these two values.
         */
        private final int normalTextSize = (int) getResources().getDimension(R.dimen.sp_14);
        private final int selectedTextSize = (int) getResources().getDimension(R.dimen.sp_15);

        private SlidingViewHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);

            // Sets the starting size in pixels, so the first bind compares against normalTextSize.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

            if (!gridEnabled) {
                return;
            }
            // In grid mode the row takes the full width of its column.
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            // INVISIBLE rather than GONE keeps the line's space, so titles do not shift when the
            // selection moves.
            lineView.setVisibility(selectedPosition ==
                    position ? View.VISIBLE : View.INVISIBLE);

            // The current size is compared first, so a row that is already at the right size is
            // not animated again on rebind; only rows whose selection changed will animate.
            int textSize = (int) titleView.getTextSize();
            if (selectedPosition == position) {
                if (textSize != selectedTextSize) {
                    // The animation always starts from the opposite size, even if an earlier
                    // animation stopped part way.
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                if (textSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        private void animateTextSize(int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            // It runs for 100 ms, and each frame sets the title size through onAnimationUpdate.
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The values are whole pixels because the animator was built with ofInt.
            int textSize = (Integer) animation.getAnimatedValue();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public final class DesignViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView titleView;
        private final View lineView;

        private DesignViewHolder() {
            super(R.layout.tab_item_design);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);

            // Same width rule as the sliding holder: outside grid mode the layout's own width is
            // kept.
            if (!gridEnabled) {
                return;
            }
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            // Selection is shown by the title's selected state and by the underline, which stays
            // INVISIBLE so it keeps its space.
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition ==
                    position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
