/*
 * Lays out a camera screen split into a 4:3 preview area and a leftover strip, positioning up to
 * six children named through XML attributes and painting the strip with a cover color. Attribute
 * ids are read at construction, the views are looked up when the layout is attached, and onLayout
 * places each view that was found. cropRect is set during layout and filled by onDraw. In portrait
 * the strip sits below the preview; otherwise it sits to the right. Views whose attribute is
 * absent or not found stay null and are skipped.
 */
package app.idcard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.camera.util.DisplayUtils;

import com.hjq.demo.R;

public class OcrCameraLayout extends FrameLayout {

    private static final String TAG = "OCRCameraLayout";

    public static int DEFAULT_LAYOUT_STYLE = 1;
    public static int DEFAULT_LAYOUT_MODE;

    /**
     * Child view ids read from XML; -1 means the attribute was absent, and that view is never
     * looked up.
     */
    private int previewViewId;
    private int centerViewId;
    private int leftViewId;
    private int rightViewId;
    private int guideViewId;
    private int maskViewId;

    private View previewView;
    private View centerView;
    private View leftView;
    private View rightView;
    private View guideView;
    private View maskView;

    /**
     * Stored and compared by setLayoutMode, which requests a new layout only when the value
     * changes; onLayout picks its branch from width and height alone.
     */
    private int layoutMode = DEFAULT_LAYOUT_MODE;

    /**
     * The strip outside the preview, recomputed on each onLayout and filled with overlayPaint in
     * onDraw.
     */
    private final Rect cropRect = new Rect();
    private final Paint overlayPaint = new Paint();

    public OcrCameraLayout(Context context) {
        super(context);
        // Turns drawing back on for this ViewGroup, which otherwise skips onDraw, so that the
        // cover strip is painted.
        setWillNotDraw(false);
    }

    public OcrCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        readAttributes(attrs);
    }

    public OcrCameraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        int coverColor;
        Resources.Theme theme = getContext().getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.OCRCameraLayout, 0, 0);
        try {
            previewViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrPreviewView, -1);
            centerViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrCenterView, -1);
            leftViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrLeftView, -1);
            rightViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrRightView, -1);
            guideViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrGuideView, -1);
            maskViewId = a.getResourceId(R.styleable.OCRCameraLayout_ocrMaskView, -1);
            coverColor = a.getColor(R.styleable.OCRCameraLayout_ocrCoverColor, -1);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(coverColor);
    }

    public void setLayoutMode(int layoutMode) {
        if (this.layoutMode == layoutMode) return;

        this.layoutMode = layoutMode;

        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (previewViewId != -1) {
            // The lookups wait until attach so that the children declared inside this layout
            // exist; before that, onLayout sees null fields and skips them.
            previewView = findViewById(previewViewId);
        }

        if (centerViewId != -1) {
            centerView = findViewById(centerViewId);
        }
        if (leftViewId != -1) {
            leftView = findViewById(leftViewId);
        }
        if (rightViewId != -1) {
            rightView = findViewById(rightViewId);
        }

        if (guideViewId != -1) {
            guideView = findViewById(guideViewId);
        }
        if (maskViewId != -1) {
            maskView = findViewById(maskViewId);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // cropRect is empty until the first layout, so nothing is painted before then.
        canvas.drawRect(cropRect, overlayPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the named views are positioned here; super.onLayout is not called, so other
        // children get no layout from this method.
        final int width = getWidth();
        final int height = getHeight();
        final int calcHeight, calcWidth;

        // Portrait example, 1080 wide by 1920 high: calcHeight is 1080*4/3 = 1440, the preview
        // spans 0..1440, and the strip and cropRect span 1440..1920, so max_rect_height is 480.
        // Integer division rounds down, so a width of 1081 also gives 1441.
        if (width < height) {
            // Preview view has a 4:3 aspect ratio
            calcHeight = width * 4 / 3;
            calcWidth = width;

            final int max_rect_height = height - calcHeight;
            if (previewView != null) {
                previewView.layout(0, 0, width, calcHeight);
            }
            cropRect.left = 0;
            cropRect.top = calcHeight;
            cropRect.right = width;
            cropRect.bottom = height;

            if (centerView != null) {
                int centerViewW = centerView.getMeasuredWidth();
                int centerViewH = centerView.getMeasuredHeight();
                // The center view is centered horizontally over the preview at a fixed top offset
                // of 90 scaled by DisplayUtils, whatever the preview height.
                int minTop = DisplayUtils.scaleBySystemDensity(90);
                int cL = (calcWidth - centerViewW) / 2;
                int cT = minTop;
                int cR = cL + centerViewW;
                int cB = cT + centerViewH;
                centerView.layout(cL, cT, cR, cB);
            }
            if (leftView != null) {
                MarginLayoutParams params = (MarginLayoutParams) leftView.getLayoutParams();
                int cL = params.leftMargin;
                int minTop = DisplayUtils.scaleBySystemDensity(32);
                // The left and right views sit a scaled 32 below the strip's top edge, pinned to
                // the left margin and the right margin respectively.
                int cT = calcHeight + minTop;
                int cR = cL + leftView.getMeasuredWidth();
                int cB = cT + leftView.getMeasuredHeight();
                leftView.layout(cL, cT, cR, cB);
            }
            if (rightView != null) {
                MarginLayoutParams params = (MarginLayoutParams) rightView.getLayoutParams();
                int cL = (calcWidth - rightView.getMeasuredWidth() - params.rightMargin);
                int minTop = DisplayUtils.scaleBySystemDensity(32);
                int cT = calcHeight + minTop;
                int cR = cL + rightView.getMeasuredWidth();
                int cB = cT + rightView.getMeasuredHeight();
                rightView.layout(cL, cT, cR, cB);
            }
            if (guideView != null) {
                // The guide view is centered vertically in the strip, then shifted up by 200 or
                // 280 pixels depending on DisplayUtils.isPixelCountWithinLimit. With a 100-high
                // guide in the example strip, its top is 1440 + (480 - 100) / 2 = 1630 before the
                // shift and 1430 after a 200 lift.
                int guideLift = DisplayUtils.isPixelCountWithinLimit(getContext()) ? 200 : 280;
                int guideViewH = guideView.getMeasuredHeight();
                int cT = calcHeight + (max_rect_height - guideViewH) / 2;
                int cB = cT + guideViewH;
                guideView.layout(0, cT - guideLift, width, cB - guideLift);
            }
            if (maskView != null) {
                int maskViewH = maskView.getMeasuredHeight();
                // The mask view is centered in the strip across the full width, with no lift.
                int top = calcHeight + (max_rect_height - maskViewH) / 2;
                int bottom = top + maskViewH;
                maskView.layout(0, top, width, bottom);
            }
        } else {
            // Preview view has a 4:3 aspect ratio
            calcHeight = height;
            calcWidth = height * 4 / 3;

            final int max_rect_width = width - calcWidth;
            if (previewView != null) {
                previewView.layout(0, 0, calcWidth, calcHeight);
            }

            cropRect.left = calcWidth;
            cropRect.top = 0;
            cropRect.right = width;
            cropRect.bottom = calcHeight;

            if (centerView != null) {
                final int measuredWidth = centerView.getMeasuredWidth();
                final int measuredHeight = centerView.getMeasuredHeight();

                // Each view here is centered horizontally in the right strip; for example, a
                // 200-wide view gets left (480 - 200) / 2 + 1440 = 1580. The center view is also
                // centered vertically, the left view rests on the bottom minus its bottom margin,
                // and the right view hangs from its top margin.
                int cL = (max_rect_width - measuredWidth) / 2 + calcWidth;
                int cT = (calcHeight - measuredHeight) / 2;
                int cR = cL + centerView.getMeasuredWidth();
                int cB = cT + centerView.getMeasuredHeight();
                centerView.layout(cL, cT, cR, cB);
            }
            if (leftView != null) {
                MarginLayoutParams params = (MarginLayoutParams) leftView.getLayoutParams();
                int cL = (max_rect_width - leftView.getMeasuredWidth()) / 2 + calcWidth;
                int cT = calcHeight - leftView.getMeasuredHeight() - params.bottomMargin;
                int cR = cL + leftView.getMeasuredWidth();
                int cB = cT + leftView.getMeasuredHeight();
                leftView.layout(cL, cT, cR, cB);
            }
            if (rightView != null) {
                MarginLayoutParams params = (MarginLayoutParams) rightView.getLayoutParams();
                int cL = (max_rect_width - rightView.getMeasuredWidth()) / 2 + calcWidth;
                int cT = params.topMargin;
                int cR = cL + rightView.getMeasuredWidth();
                int cB = cT + rightView.getMeasuredHeight();
                rightView.layout(cL, cT, cR, cB);
            }
        }
    }
}
