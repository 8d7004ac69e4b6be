/*
 * Adds fixed pixel gaps around each item of a grid-style RecyclerView so that inner and outer
 * edges all end up one spacing wide. Only item offsets are set; both draw hooks draw nothing.
 */
package com.hjq.demo.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * This needs a GridLayoutManager, or the cast throws, and treats each item as one span. With
     * span 3 and spacing 8, position 5 gets right 8 and position 1 gets top 8. Every item gets
     * left and bottom 8, so neighbours sit 8 apart.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // 获取当前Item位置
        final int position = parent.getChildAdapterPosition(view);
        //获取每一行需要显示的数量
        final int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        //最后一列设置右侧间距，第一行设置上间距
        if ((position + 1) % span == 0) {
            outRect.right = spacing;
        }
        if(position < span){
            outRect.top = spacing;
        }
        outRect.left = outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }
}
