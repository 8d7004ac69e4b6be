/*
 * Draws a row of six boxed cells and puts dots in the first cells to show how many characters have
 * been entered. The cell size comes from dimension resources at construction, and the border path
 * is built once from it. setInputCount is the only input and triggers a redraw. onMeasure sizes
 * the view to the whole grid when the parent leaves width or height open.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hjq.demo.R;

public final class PasswordView extends View {

    // 每个格子的宽度和高度
    private final int cellWidth;
    private final int cellHeight;

    private final Paint linePaint;
    private final Paint dotPaint;
    private final Path borderPath;
    /**
     * 输入的个数
     */
    private int inputCount = 0;
    /**
     * 格子的个数
     */
    public static final int DIGIT_COUNT = 6;

    private static final int LINE_COLOR = 0xffececec; // 线条颜色
    private static final int DOT_COLOR = 0xff666666; // 黑点颜色
    private static final int CIRCLE_RADIUS = 15; // 黑点半径

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cellWidth = (int) getResources().getDimension(R.dimen.dp_44);
        cellHeight = (int) getResources().getDimension(R.dimen.dp_41);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);

        // Outline of the whole grid, six cells wide and one cell tall; the inner dividers are
        // drawn separately in onDraw.
        borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(cellWidth * DIGIT_COUNT, 0);
        borderPath.lineTo(cellWidth * DIGIT_COUNT, cellHeight);
        borderPath.lineTo(0, cellHeight);
        borderPath.close();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DOT_COLOR);
    }

    public void setInputCount(int count) {
        inputCount = count;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both stroke widths are set on every draw because the border and the dividers share one
        // paint. Without this reset, the next frame's border would be drawn at width 3.
        linePaint.setStrokeWidth(5);
        canvas.drawPath(borderPath, linePaint);
        linePaint.setStrokeWidth(3);
        // Five dividers split the grid into six cells, at x = cellWidth × 1 through 5.
        for (int i = 1; i < DIGIT_COUNT; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, cellHeight, linePaint);
        }

        if (inputCount == 0) { // 如果未输入，则无需画点点
            return;
        }
        // Dot i sits in the middle of cell i, so with a 44 px cell the dots fall at x = 22, 66,
        // 110 and so on, vertically centred. A count of zero or less draws no dots.
        for (int i = 1; i <= inputCount; i++) {
            canvas.drawCircle(cellWidth * i - (cellWidth / 2f), cellHeight / 2f,
                    CIRCLE_RADIUS, dotPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // An open width such as wrap_content becomes exactly six cell widths; an EXACTLY spec from
        // the parent is kept.
        if (widthMeasureSpecMode == MeasureSpec.AT_MOST || widthMeasureSpecMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    cellWidth * DIGIT_COUNT,
                    MeasureSpec.EXACTLY);
        }
        final int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMeasureSpecMode == MeasureSpec.AT_MOST || heightMeasureSpecMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
