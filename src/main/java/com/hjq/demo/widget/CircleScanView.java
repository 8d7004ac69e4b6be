/*
 * Slides a scan-line bitmap down through a circular window and restarts it from above the top once
 * it passes the bottom. onMeasure derives the circle from the view's width, and onDraw clips to
 * that circle and draws the bitmap at the current vertical offset. A runnable posted through
 * AsyncRunner moves the offset, asks for a redraw and posts itself again. startScan and stopScan
 * set one scanning flag, which controls both drawing and whether that runnable is posted or
 * removed.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.dornetia.async.AsyncRunner;

import com.hjq.demo.R;

import java.lang.ref.WeakReference;

/**
 *    desc   : 环形进行扫描
 */
public class CircleScanView extends View {

    // 画笔
    private Paint paint;

    // 圆的半径
    private float radius;

    // 圆心坐标
    private int centerX;
    private int centerY;

    // 扫描线图片
    private Bitmap scanBitmap;

    // 扫描线偏移位置
    private int scanOffset;

    // 扫描任务
    private Runnable scanRunnable;

    // 是否正在扫描
    private boolean scanning;

    public CircleScanView(Context context) {
        super(context);
        initView();
    }

    public CircleScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);

        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cl_alive_detect_anim);
        // The bitmap starts fully above the view: with a 100 px tall bitmap it is drawn at y =
        // -100, so nothing shows yet.
        scanOffset = -scanBitmap.getHeight();
    }

    public void startScan() {
        // Ignoring a repeated start keeps the runnable from being posted twice, which would move
        // the line twice per tick.
        if (scanning) {
            return;
        }
        setScanning(true);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        setScanning(false);
    }

    /**
     * Starting shows the view, rewinds the offset and posts one reused runnable instance. Stopping
     * hides the view and removes that same instance, so no later tick runs.
     */
    private void setScanning(boolean scanning) {
        this.scanning = scanning;
        if (scanning) {
            setVisibility(View.VISIBLE);
            scanOffset = -scanBitmap.getHeight();
            if (scanRunnable == null) {
                scanRunnable = new ScanRunnable(this);
            }
            AsyncRunner.post(scanRunnable);
        } else {
            setVisibility(View.INVISIBLE);
            AsyncRunner.remove(scanRunnable);
            AsyncRunner.release();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 添加一个圆形剪切路径
        Path clipPath = new Path();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);

        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // 设置剪切路径
        canvas.clipPath(clipPath);

        // 绘制扫描图
        if (scanning) {
            canvas.drawBitmap(scanBitmap, 0, scanOffset, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The paint's stroke width is never set here, so it stays 0: a 300 px wide view gets
        // radius 150 and centre (150, height / 2).
        radius = (getMeasuredWidth() - 2 * paint.getStrokeWidth()) / 2f;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    public class ScanRunnable implements Runnable {

        private WeakReference<CircleScanView> viewRef;

        public ScanRunnable(CircleScanView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            scanOffset += 8;

            // 超出外圆时候，让扫描从头开始
            if (scanOffset >= radius * 2) {
                scanOffset = -scanBitmap.getHeight();
            }
            // postInvalidate can be called from any thread, so this works on whatever thread
            // AsyncRunner uses.
            postInvalidate();

            AsyncRunner.postDelayed(scanRunnable, 20);
        }
    }

}
