/*
 * Plays a GIF as a Movie scaled to the view's width and clipped to a circle, and falls back to
 * ordinary ImageView drawing while no movie is loaded. A movie comes from the custom gif attribute
 * at construction, from setImageResource for raw, drawable or mipmap resources that decode, or
 * from setMovie. onMeasure fixes the scale and size, onLayout centres the movie, and onDraw takes
 * the frame time from the uptime clock. While the view is visible and not paused, onDraw keeps
 * requesting animation frames.
 */
package com.hjq.demo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hjq.demo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class GifImageView extends ImageView {

    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    public static final List<String> RESOURCE_TYPES = Arrays.asList("raw", "drawable", "mipmap");
    /**
     * This is the loop length for movies that report zero duration, so the modulo in updateTime
     * never divides by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;

    /**
     * Position in the loop in milliseconds. It is kept between draws, so pausing and resuming
     * continue from the same frame.
     */
    private int currentTime = 0;
    /**
     * A value of 0 means the loop has not started; updateTime sets it on the first animated draw.
     */
    private long movieStart;

    private float scale;
    private int measuredWidth;
    private int measuredHeight;

    private boolean visible = true;
    private volatile boolean paused = false;

    private int resId;
    private Path clipPath; // 剪裁路径
    private float offsetX;
    private float offsetY;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);

        // This calls ImageView's own setImageResource, not the override, so android:src shows as a
        // plain drawable. A movie from the gif attribute still takes over drawing in onDraw.
        int resId = getSrcResId(this, attrs);
        if (resId > 0) {
            super.setImageResource(resId);
        }
    }

    private void drawMovieFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(scale, scale);
        // The offsets are in view pixels but the canvas is scaled, so they are divided by the
        // scale. With scale 2 and offsetX 40, the movie is drawn at 20, which lands at 40 on
        // screen.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    private static int getSrcResId(ImageView imageView, AttributeSet set) {
        // Only raw, drawable and mipmap resources count. Any other type, no src at all, or no
        // attribute set (a view made in code), gives 0.
        int id = set == null ? 0 : set.getAttributeResourceValue(ANDROID_NAMESPACE, "src", 0);
        if (id > 0) {
            String resourceType = imageView.getResources().getResourceTypeName(id);
            if (RESOURCE_TYPES.contains(resourceType)) {
                return id;
            }
        }
        return 0;
    }

    private void invalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    private boolean setGifResource(final ImageView imageView, int resId) {

        Resources resources = imageView.getResources();
        if (resources == null) {
            return false;
        }

        try {
            String resourceType = resources.getResourceTypeName(resId);
            if (!RESOURCE_TYPES.contains(resourceType)) {
                return false;
            }

            // The plain drawable is cleared first. If decoding then fails, setImageResource sets
            // it again as a plain image.
            super.setImageResource(0);
            this.resId = resId;

            try (InputStream stream = getResources().openRawResource(this.resId)) {
                movie = Movie.decodeStream(stream);
            }
            requestLayout();

            // A resource that is no movie (e.g. an XML drawable) decodes to null and is shown
            // as a plain image by the caller.
            return movie != null;
        } catch (Resources.NotFoundException | IOException e) {
            return false;
        }
    }


    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifImageView, defStyle, R.style.Widget_GifView);

        // -1 means no gif attribute was given, so no movie is decoded here.
        resId = array.getResourceId(R.styleable.GifImageView_gif, -1);
        paused = array.getBoolean(R.styleable.GifImageView_paused, false);
        array.recycle();

        if (resId != -1) {
            try (InputStream stream = getResources().openRawResource(resId)) {
                movie = Movie.decodeStream(stream);
            } catch (IOException ignored) {
                // Only closing failed; the movie is already decoded.
            }
        }
    }

    private void updateTime() {
        long now = SystemClock.uptimeMillis();

        if (movieStart == 0) {
            movieStart = now;
        }

        int duration = movie.duration();
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }
        // Elapsed time wrapped into one loop: with movieStart 10000, now 12500 and a 1000 ms
        // movie, the frame time is 500.
        currentTime = (int) ((now - movieStart) % duration);
    }

    public Movie getMovie() {
        return this.movie;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // The start is moved back by the frozen frame time, so the next updateTime gives that
            // same time. Paused at 500 ms, playback resumes at 500 and does not jump ahead by the
            // time spent paused.
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }

        invalidate();
    }

    public void setTime(int time) {
        this.currentTime = time;
        invalidate();
    }

    /**
     * Drops the current movie and shows the given resource as a plain image.
     *
     * @param resId the resource ID of the image
     */
    public void showStaticImage(int resId) {
        movie = null;
        super.setImageResource(resId);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            canvas.save();

            // 获取宽度和高度
            final int width = getWidth();
            final int height = getHeight();

            // 添加一个圆形剪切路径
            if (clipPath == null) {
                clipPath = new Path();
            } else {
                clipPath.reset();
            }
            // A circle inscribed by the view's width and centred in the view. The path is reset
            // and refilled each frame, not reallocated.
            clipPath.addCircle(width / 2.0f, height / 2.0f, width / 2.0f, Path.Direction.CW);

            // 设置剪切路径
            canvas.clipPath(clipPath);

            // A paused draw shows the frozen frame and requests no next frame, so the animation
            // loop ends until something invalidates again.
            if (paused) {
                drawMovieFrame(canvas);
            } else {
                updateTime();
                drawMovieFrame(canvas);
                invalidateIfVisible();
            }

            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offsetX = (getWidth() - measuredWidth) / 2.0f;
        offsetY = (getHeight() - measuredHeight) / 2.0f;

        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The scale maps the movie width onto the spec width. A 200 by 100 movie in a 400 px
            // spec gets scale 2 and measures 400 by 200. The height spec is ignored.
            scale = 1.0f / ((float) movieWidth / maxWidth);
            measuredWidth = maxWidth;
            measuredHeight = (int) (movieHeight * scale);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen on restarts the redraw loop; turning it off lets the loop end after
        // the current frame.
        visible = screenState == View.SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void setImageResource(int resId) {
        // Falls back to a plain image when the resource type is not raw, drawable or mipmap, the
        // resource cannot be found, or it does not decode as a movie.
        if (!setGifResource(this, resId)) {
            movie = null;
            super.setImageResource(resId);
        }
    }
}
