/*
 * Gives every child this view group's full bounds in onLayout, after onMeasure has measured each
 * child against the size the parent offers.
 */
package app.idcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * StackLayout would layout all its children as the same size of itself.
 */
public class StackLayout extends ViewGroup {

    public StackLayout(Context context) {
        super(context);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            // Every child gets the same bounds, in this layout's own coordinates, and later children
            // draw on top of earlier ones.
            view.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This default measurement is overwritten below by setMeasuredDimension, so only that
        // final call counts.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        // Spec sizes are used whatever the mode: under AT_MOST 500 the children are offered 500
        // and resolveSize reports 500, while under UNSPECIFIED the size can be 0.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            // measureChild still folds in padding and each child's layout params, so a
            // wrap_content child gets an at-most spec; onLayout then stretches it to the full
            // bounds anyway.
            measureChild(view,
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

}
