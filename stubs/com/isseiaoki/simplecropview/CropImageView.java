// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.CropImageView): shows a bitmap with a crop frame the user
// moves (drag inside) and resizes (drag a corner), free or at a fixed ratio; rotates; returns the cropped bitmap.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Fits the bitmap in the view and dims everything outside a centred frame. A drag inside the frame
 * moves it and a drag near a corner resizes it. Cropping scales the frame back to bitmap pixels.
 * Rotating makes a new bitmap and resets the frame. Unlike SimpleCropView, it offers only two crop
 * modes and two rotation steps.
 */
public class CropImageView extends ImageView {

    /**
     * SimpleCropView's CropMode also has values such as SQUARE and FIT_IMAGE; here only free
     * framing and 16:9 exist.
     */
    public enum CropMode {
        FREE(0, 0), RATIO_16_9(16, 9);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /**
     * SimpleCropView's RotateDegrees also has 180 and 270 degree steps; here there is only a
     * quarter turn each way.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int touchArea = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /** The part of the bitmap inside the crop frame; null when there is no bitmap. */
    public Bitmap getCroppedBitmap() {
        if (source == null || imageRect.width() <= 0) {
            return null;
        }
        float scale = source.getWidth() / imageRect.width();
        int x = clamp(Math.round((frame.left - imageRect.left) * scale), 0, source.getWidth() - 1);
        int y = clamp(Math.round((frame.top - imageRect.top) * scale), 0, source.getHeight() - 1);
        int w = clamp(Math.round(frame.width() * scale), 1, source.getWidth() - x);
        int h = clamp(Math.round(frame.height() * scale), 1, source.getHeight() - y);
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    /** Fits the bitmap in the view and sets the frame to the largest one the crop mode allows, centred. */
    private void resetFrame() {
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (source == null || viewW <= 0 || viewH <= 0) {
            imageRect.setEmpty();
            frame.setEmpty();
            invalidate();
            return;
        }
        float scale = Math.min((float) viewW / source.getWidth(), (float) viewH / source.getHeight());
        float imgW = source.getWidth() * scale;
        float imgH = source.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - imgW) / 2f;
        float top = getPaddingTop() + (viewH - imgH) / 2f;
        imageRect.set(left, top, left + imgW, top + imgH);

        float frameW = imgW;
        float frameH = imgH;
        if (cropMode.ratioX > 0) {
            frameH = frameW * cropMode.ratioY / cropMode.ratioX;
            if (frameH > imgH) {
                frameH = imgH;
                frameW = frameH * cropMode.ratioX / cropMode.ratioY;
            }
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frame.set(cx - frameW / 2f, cy - frameH / 2f, cx + frameW / 2f, cy + frameH / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(source, null, imageRect, bitmapPaint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frame, framePaint);
        float r = 6 * density;
        canvas.drawCircle(frame.left, frame.top, r, handlePaint);
        canvas.drawCircle(frame.right, frame.top, r, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, r, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || frame.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private int areaAt(float x, float y) {
        float slop = 24 * density;
        if (near(x, y, frame.left, frame.top, slop)) return LEFT_TOP;
        if (near(x, y, frame.right, frame.top, slop)) return RIGHT_TOP;
        if (near(x, y, frame.left, frame.bottom, slop)) return LEFT_BOTTOM;
        if (near(x, y, frame.right, frame.bottom, slop)) return RIGHT_BOTTOM;
        if (frame.contains(x, y)) return MOVE;
        return NONE;
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
        dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y), keeping the opposite corner fixed, the frame in the image and the ratio. */
    private void resizeFrame(float x, float y) {
        float min = 48 * density;
        boolean left = touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM;
        boolean top = touchArea == LEFT_TOP || touchArea == RIGHT_TOP;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float w = Math.max(min, Math.min(Math.abs(x - anchorX), maxW));
        float h = Math.max(min, Math.min(Math.abs(y - anchorY), maxH));
        if (cropMode.ratioX > 0) {
            h = w * cropMode.ratioY / cropMode.ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * cropMode.ratioX / cropMode.ratioY;
            }
        }
        w = Math.min(w, maxW);
        h = Math.min(h, maxH);
        if (left) {
            frame.left = anchorX - w;
        } else {
            frame.right = anchorX + w;
        }
        if (top) {
            frame.top = anchorY - h;
        } else {
            frame.bottom = anchorY + h;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
