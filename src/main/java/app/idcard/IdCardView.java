/*
 * Stacks a camera preview, a guide frame overlay, a hint image and a tip text into one view for
 * photographing cards. A capture goes through captureTo, which stores the output file and callback
 * in the single FrameHandler and asks the camera for a picture. Each delivered JPEG is handled on
 * a new thread, where cropAndSave maps the guide frame from view pixels into image pixels, decodes
 * only that region, rotates it by its EXIF angle and writes it to the file. Live detection is
 * separate: setCardType installs processFrame as the camera's frame detector for sides 1 and 2,
 * but only if setDetectEnabled(true) was called first, and processFrame reports through tips
 * posted to the main thread.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.module.common.camera.CameraEngine;
import app.module.common.camera.FrameOverlay;
import app.camera.util.DisplayUtils;
import app.camera.util.ImageUtils;

import com.hjq.demo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdCardView extends FrameLayout {

    public static final int ANGLE_0 = 0;
    public static final int ANGLE_90 = 90;
    public static final int ANGLE_270 = 270;
    /**
     * Codes 10 to 12 each have their own message in getErrorMessage and reach the screen through
     * setPendingError and processFrame.
     */
    public static final int ERR_LICENSE = 11;
    public static final int ERR_MODEL_LOAD = 12;
    public static final int ERR_SO_LOAD = 10;
    /**
     * Code 0 hides the tip in showTip and maps to an empty message.
     */
    public static final int STATUS_OK = 0;

    private BitmapCallback callback;
    private FrameOverlay camera;
    private View cameraPreview;
    private ImageView cardImage;
    private int cardSide;
    private final int defaultRotation;
    private boolean detectEnabled;
    /**
     * Shared by all captures: captureTo overwrites its file and callback on each call, and the
     * worker thread reads them when it runs, not when its frame arrived.
     */
    private final FrameHandler frameHandler;
    private GuideView guideView;
    private LinearLayout tipLayout;
    private TextView tipText;
    /**
     * Bound to the main looper so postTip can update the tip view from whatever thread calls
     * processFrame.
     */
    public Handler mainHandler;
    /**
     * While non-zero, every processFrame call only reposts this code instead of analysing the
     * frame.
     */
    private int pendingError;

    public IdCardView(Context context) {
        super(context);
        this.defaultRotation = 0;
        this.pendingError = 0;
        this.frameHandler = new FrameHandler();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Runs last because it needs the context set by super and fills every view field that the
        // other methods use.
        this.initViews();
    }

    public IdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultRotation = 0;
        this.pendingError = 0;
        this.frameHandler = new FrameHandler();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initViews();
    }

    public IdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultRotation = 0;
        this.pendingError = 0;
        this.frameHandler = new FrameHandler();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initViews();
    }

    // Crops the guide frame region out of the JPEG data, rotates it and writes it to outputFile.
    private Bitmap cropAndSave(File outputFile, byte[] jpegData, int rotation) {
        try {
            Rect previewFrame = camera.getPreviewRect();
            // A view not laid out yet or an empty preview rect would give zero divisors in the
            // mapping below, so null is returned instead.
            if (guideView.getWidth() == 0 || guideView.getHeight() == 0 || previewFrame.width() == 0 || previewFrame.height() == 0) {
                return null;
            }
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(jpegData, 0, jpegData.length, true);
            // At 90 or 270 degrees the stored image is sideways to the screen, so its sides are
            // swapped; a 4000x3000 JPEG at 90 gives imageWidth 3000 and imageHeight 4000.
            int imageWidth = rotation % 180 == 0 ? decoder.getWidth() : decoder.getHeight();
            int imageHeight = rotation % 180 == 0 ? decoder.getHeight() : decoder.getWidth();
            Rect guideRect = guideView.getFrameRect();
            // Each guide edge is scaled by proportion from view pixels to image pixels: guide left
            // 100 in a 1080-wide view over a 3000-wide image gives 100*3000/1080 = 277.
            int cropLeft = (guideRect.left * imageWidth) / guideView.getWidth();
            int cropTop = (guideRect.top * imageHeight) / guideView.getHeight();
            int cropRight = (guideRect.right * imageWidth) / guideView.getWidth();
            int cropBottom = (guideRect.bottom * imageHeight) / guideView.getHeight();
            // A negative preview top means the preview overflows the view vertically, so top and
            // bottom are recomputed as a band of guide height centred in the preview scaled to the
            // view width: preview 1080x2400, view 1080 wide, guide 600 tall and imageHeight 4000
            // give coords 900 and 1500, so crop rows 1500 to 2500.
            if (previewFrame.top < 0) {
                int scaledHeight = (previewFrame.height() * getWidth()) / previewFrame.width();
                int topCoord = ((scaledHeight - guideRect.height()) / 2 * getWidth()) / previewFrame.width();
                int bottomCoord = ((scaledHeight + guideRect.height()) / 2 * getWidth()) / previewFrame.width();
                cropTop = (topCoord * imageHeight) / previewFrame.height();
                cropBottom = (bottomCoord * imageHeight) / previewFrame.height();
            } else if (previewFrame.left < 0) {
                int scaledWidth = (previewFrame.width() * getHeight()) / previewFrame.height();
                int leftCoord = (((scaledWidth - guideView.getFrameRect().width()) / 2) * getHeight()) / previewFrame.height();
                int rightCoord = (((scaledWidth + guideView.getFrameRect().width()) / 2) * getHeight()) / previewFrame.height();
                cropLeft = (leftCoord * imageWidth) / previewFrame.width();
                cropRight = (rightCoord * imageWidth) / previewFrame.width();
            }
            Rect cropRect = new Rect();
            cropRect.left = cropLeft;
            cropRect.right = cropRight;
            // When DisplayUtils.isPixelCountWithinLimit holds, the crop moves down by 46
            // density-scaled units and keeps its height.
            if (DisplayUtils.isPixelCountWithinLimit(getContext())) {
                int offset = DisplayUtils.scaleBySystemDensity(46);
                cropRect.top = cropTop + offset;
                cropRect.bottom = cropBottom + offset;
            } else {
                cropRect.top = cropTop;
                cropRect.bottom = cropBottom;
            }
            // The decoder works in unrotated image pixels, so only the mapped size is kept and the
            // rect is rebuilt with swapped sides around the image centre: a 2000x1200 crop in a
            // 4000x3000 image becomes left 1400, top 500, right 2600, bottom 2500. sort() then
            // orders the edges.
            if (rotation % 180 == 90) {
                int centerX = decoder.getWidth() / 2;
                int centerY = decoder.getHeight() / 2;
                int heightHalf = cropRect.height();
                int widthHalf = cropRect.width();
                cropRect.left = centerX - heightHalf / 2;
                cropRect.top = centerY - widthHalf / 2;
                cropRect.right = centerX + heightHalf / 2;
                cropRect.bottom = centerY + widthHalf / 2;
                cropRect.sort();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // targetSize is the shorter raw side, capped at 2560: 4000x3000 gives 2560, and
            // inDensity 4000 against inTargetDensity 2560 sets the scale ratio. RGB_565 uses two
            // bytes per pixel instead of four.
            int targetSize = Math.min(Math.min(decoder.getWidth(), decoder.getHeight()), 2560);
            // the sizes come from the decoder, as nothing decodes bounds into these options
            options.outWidth = decoder.getWidth();
            options.outHeight = decoder.getHeight();
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, targetSize, targetSize);
            options.inScaled = true;
            options.inDensity = Math.max(options.outWidth, options.outHeight);
            options.inTargetDensity = targetSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap result = decoder.decodeRegion(cropRect, options);
            // The decoder is freed as soon as the region is out, before rotating and writing.
            decoder.recycle();
            // createBitmap can return its source object, so the source is recycled only when a
            // different bitmap came back.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
                if (result != rotated) {
                    result.recycle();
                }
                result = rotated;
            }
            // The file is created when missing, otherwise overwritten, at JPEG quality 90; a write
            // error returns null and the caller gets no bitmap.
            try {
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                return result;
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Returns 1 when a pending error tip was posted, otherwise 0.
    private int processFrame(byte[] frameData, int rotation) {
        // The pending code is reposted on every frame, so the tip stays on that message until
        // setPendingError(0) is called.
        if (pendingError != 0) {
            postTip(pendingError);
            return 1;
        }
        // Frames arriving while a still capture runs are skipped and leave the tip unchanged.
        if (camera.getCapturingFlag().get()) {
            return 0;
        }
        Rect previewFrame = camera.getPreviewRect();
        if (guideView.getWidth() == 0 || guideView.getHeight() == 0 || previewFrame.width() == 0 || previewFrame.height() == 0) {
            return 0;
        }
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(frameData, 0, frameData.length, true);
        } catch (IOException ex) {
            ex.printStackTrace();
            // a frame the decoder cannot read is skipped
            return 0;
        }
        int imageWidth = rotation % 180 == 0 ? decoder.getWidth() : decoder.getHeight();
        int imageHeight = rotation % 180 == 0 ? decoder.getHeight() : decoder.getWidth();
        // Uses the guide's detect rect instead of the frame rect; the mapping, centring and
        // rotation steps match cropAndSave, without its density offset.
        Rect guideRect = guideView.getDetectRect();
        int cropLeft = (guideRect.left * imageWidth) / guideView.getWidth();
        int cropTop = (guideRect.top * imageHeight) / guideView.getHeight();
        int cropRight = (guideRect.right * imageWidth) / guideView.getWidth();
        int cropBottom = (guideRect.bottom * imageHeight) / guideView.getHeight();
        if (previewFrame.top < 0) {
            int scaledHeight = (previewFrame.height() * getWidth()) / previewFrame.width();
            int topCoord = ((scaledHeight - guideRect.height()) / 2 * getWidth()) / previewFrame.width();
            int bottomCoord = ((scaledHeight + guideRect.height()) / 2 * getWidth()) / previewFrame.width();
            cropTop = (topCoord * imageHeight) / previewFrame.height();
            cropBottom = (bottomCoord * imageHeight) / previewFrame.height();
        } else if (previewFrame.left < 0) {
            int scaledWidth = (previewFrame.width() * getHeight()) / previewFrame.height();
            int leftCoord = (((scaledWidth - guideView.getFrameRect().width()) / 2) * getHeight()) / previewFrame.height();
            int rightCoord = (((scaledWidth + guideView.getFrameRect().width()) / 2) * getHeight()) / previewFrame.height();
            cropLeft = (leftCoord * imageWidth) / previewFrame.width();
            cropRight = (rightCoord * imageWidth) / previewFrame.width();
        }
        Rect cropRect = new Rect();
        cropRect.left = cropLeft;
        cropRect.top = cropTop;
        cropRect.right = cropRight;
        cropRect.bottom = cropBottom;
        if (rotation % 180 == 90) {
            int centerX = decoder.getWidth() / 2;
            int centerY = decoder.getHeight() / 2;
            int heightHalf = cropRect.height();
            int widthHalf = cropRect.width();
            cropRect.left = centerX - heightHalf / 2;
            cropRect.top = centerY - widthHalf / 2;
            cropRect.right = centerX + heightHalf / 2;
            cropRect.bottom = centerY + widthHalf / 2;
            cropRect.sort();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int targetSize = Math.min(Math.min(decoder.getWidth(), decoder.getHeight()), 2560);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, targetSize, targetSize);
        options.inScaled = true;
        options.inDensity = Math.max(options.outWidth, options.outHeight);
        options.inTargetDensity = targetSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap result = decoder.decodeRegion(cropRect, options);
        decoder.recycle();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
            if (result != rotated) {
                result.recycle();
            }
        }
        // Every frame that decodes ends here and posts STATUS_OK, which hides the tip.
        postTip(STATUS_OK);
        return 0;
    }

    /**
     * Code 0 gives an empty string and any unlisted code, such as the -1 used at start-up, falls
     * to the default message.
     */
    private String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case STATUS_OK:
                return "";
            default:
                return "\u8bf7\u5c06\u8eab\u4efd\u8bc1\u7f6e\u4e8e\u53d6\u666f\u6846\u5185";
            case 2:
                return "\u8eab\u4efd\u8bc1\u6a21\u7cca\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5";
            case 3:
                return "\u8eab\u4efd\u8bc1\u53cd\u5149\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5";
            case 4:
                return "\u8bf7\u5c06\u8eab\u4efd\u8bc1\u524d\u540e\u53cd\u8f6c\u518d\u8fdb\u884c\u8bc6\u522b";
            case 5:
                return "\u8bf7\u62ff\u7a33\u955c\u5934\u548c\u8eab\u4efd\u8bc1";
            case 6:
                return "\u8bf7\u5c06\u955c\u5934\u9760\u8fd1\u8eab\u4efd\u8bc1";
            case 7:
                return "\u8bf7\u5c06\u8eab\u4efd\u8bc1\u5b8c\u6574\u7f6e\u4e8e\u53d6\u666f\u6846\u5185";
            case ERR_SO_LOAD:
                return "\u672c\u5730SO\u5e93\u52a0\u8f7d\u5931\u8d25";
            case ERR_LICENSE:
                return "\u672c\u5730\u8d28\u91cf\u63a7\u5236\u6388\u6743\u5931\u8d25";
            case ERR_MODEL_LOAD:
                return "\u672c\u5730\u6a21\u578b\u52a0\u8f7d\u5931\u8d25";
        }
    }

    /**
     * Sides 1 and 2 read their tips from string resources; any other side gets the same fixed text
     * as code 7.
     */
    private String getCardTip() {
        return cardSide == 1
                ? getContext().getString(R.string.online_alive_detect_card_ocr_front_tip)
                : cardSide == 2
                ? getContext().getString(R.string.online_alive_detect_card_ocr_back_tip)
                : "\u8bf7\u5c06\u8eab\u4efd\u8bc1\u5b8c\u6574\u7f6e\u4e8e\u53d6\u666f\u6846\u5185";
    }

    private void initViews() {
        // The CameraEngine is held through its FrameOverlay type, which the rest of the class
        // uses.
        camera = new CameraEngine(getContext());
        cameraPreview = camera.getPreviewView();
        // Children draw in the order added: the preview at the bottom, then the guide, the hint
        // image and the tip layout on top.
        addView(cameraPreview);
        guideView = new GuideView(getContext());
        addView(guideView);
        cardImage = new ImageView(getContext());
        addView(cardImage);
        tipText = new TextView(getContext());
        tipText.setPadding(DisplayUtils.scaleBySystemDensity(10), 0,
                DisplayUtils.scaleBySystemDensity(10), 0);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.parseColor("#FF606581"));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        tipText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // -1 matches no case, so the tip starts with the default message.
        tipText.setText(getErrorMessage(-1));
        tipLayout = new LinearLayout(getContext());
        // The same params are reused for the outer add.
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtils.scaleBySystemDensity(25));
        tipParams.gravity = Gravity.CENTER;
        tipLayout.addView(tipText, tipParams);
        addView(tipLayout, tipParams);
    }

    private void showTip(int errorCode) {
        if (errorCode == STATUS_OK) {
            // INVISIBLE hides the tip but keeps its space. Other codes are shown only when no
            // capture is running.
            tipText.setVisibility(View.INVISIBLE);
        } else if (!camera.getCapturingFlag().get()) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getErrorMessage(errorCode));
        }
    }

    private void postTip(int errorCode) {
        // Each call queues one showTip on the main looper, so tips show in posting order after the
        // caller returns.
        mainHandler.post(() -> showTip(errorCode));
    }

    public FrameOverlay getCamera() {
        return camera;
    }

    public void release() {
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    /**
     * Read only inside setCardType, so it must be set before the card type for frame detection to
     * be installed.
     */
    public void setDetectEnabled(boolean enabled) {
        detectEnabled = enabled;
    }

    /**
     * Any non-zero code takes over processFrame until it is reset to 0.
     */
    public void setPendingError(int errorCode) {
        pendingError = errorCode;
    }

    /**
     * This int overload sits beside View.setRotation(float); an int argument picks it, which only
     * passes the angle to the guide and leaves this view unrotated.
     */
    public void setRotation(int rotation) {
        guideView.setFrameRotation(rotation);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        cameraPreview.layout(0, 0, right - left, bottom - top);
        guideView.layout(0, 0, right - left, bottom - top);
        int tipWidth = DisplayUtils.scaleBySystemDensity(320);
        int tipHeight = DisplayUtils.scaleBySystemDensity(25);
        int tipLeft = (getWidth() - tipWidth) / 2;
        // Relies on the guide's frame rect, so the guide is laid out just above first; with a
        // 960-wide box in a 1080-wide view, tipLeft is 60.
        int tipTop = guideView.getFrameRect().bottom + DisplayUtils.scaleBySystemDensity(16);
        int tipRight = tipLeft + tipWidth;
        int tipBottom = tipTop + tipHeight;
        tipLayout.layout(tipLeft, tipTop, tipRight, tipBottom);
        cardImage.layout(tipLeft, tipTop, tipRight, tipBottom);
    }

    public void setOverlayMargin(int margin) {
        guideView.setOverlayMargin(margin);
    }

    public void setCardType(@GuideView.CardType int cardType, Context context) {
        // Types 1 and 2 keep the text tip; 3 and 11 show the id or bank hint drawable and hide the
        // tip; 21 keeps the guide but hides image and tip; any other type hides guide, image and
        // tip.
        cardSide = cardType;
        guideView.setCardType(cardType);
        guideView.setVisibility(View.VISIBLE);
        cardImage.setVisibility(View.VISIBLE);
        tipText.setText(getCardTip());
        boolean showImage = false;
        int imageResource = R.drawable.ocr_round_corner;
        // Front and back sides (1, 2) keep the text tip; every other type shows a hint image.
        if (cardType != 1 && cardType != 2) {
            if (cardType == 3) {
                imageResource = R.drawable.ocr_hint_align_id_card;
            } else if (cardType == 11) {
                imageResource = R.drawable.ocr_hint_align_bank_card;
            } else {
                if (cardType != 21) guideView.setVisibility(View.INVISIBLE);
                cardImage.setVisibility(View.INVISIBLE);
                imageResource = R.drawable.ocr_hint_align_id_card;
            }
            showImage = true;
        }
        if (showImage) {
            cardImage.setImageResource(imageResource);
            tipLayout.setVisibility(View.INVISIBLE);
        }
        // Calling this again with another type leaves any installed detector in place.
        if (cardType == 1 && detectEnabled) {
            camera.setFrameDetector((data, orientation) -> processFrame(data, orientation));
        }
        if (cardType == 2 && detectEnabled) {
            camera.setFrameDetector((data, orientation) -> processFrame(data, orientation));
        }
    }

    public void setCaptureMode(@CaptureMode int captureMode) {
        camera.setCaptureMode(captureMode);
    }

    public void setGuideStyle(int guideStyle) {
        guideView.setGuideStyle(guideStyle);
    }

    public void startCamera() {
        camera.start();
        // The screen stays on while the camera runs and is released again in stopCamera.
        setKeepScreenOn(true);
    }

    public void stopCamera() {
        camera.stop();
        setKeepScreenOn(false);
    }

    public void captureTo(File outputFile, BitmapCallback callback) {
        // The file and callback are set before takePicture so the handler has them when the frame
        // is delivered.
        frameHandler.file = outputFile;
        frameHandler.callback = callback;
        camera.takePicture(frameHandler);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public @interface CaptureMode {
    }

    /**
     * Inner class so its worker thread can call the enclosing view's cropAndSave.
     */
    public class FrameHandler implements FrameOverlay.FrameCallback {

        private File file;
        private BitmapCallback callback;

        @Override
        public void onFrame(byte[] data) {
            // A new thread per frame keeps decoding, cropping and writing off the thread that
            // delivers the frame; the callback also runs on that thread, not the main one.
            new Thread() {
                @Override
                public void run() {
                    // The EXIF angle serves both as the crop-mapping rotation and as the final
                    // rotation of the saved bitmap.
                    int orientation = ImageUtils.readExifOrientation(data);
                    Bitmap bitmap = IdCardView.this.cropAndSave(FrameHandler.this.file, data, orientation);
                    // Called even when cropAndSave returns null, so callbacks must accept null.
                    FrameHandler.this.callback.onBitmap(bitmap);
                }
            }.start();
        }
    }
}
