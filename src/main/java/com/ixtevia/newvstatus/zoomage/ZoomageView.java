/*
 * Draws the picture through drawMatrix, which is baseMatrix (fit and centre, from the drawable and
 * view sizes) followed by zoomMatrix (the user's pinch and pan). Each touch event goes to a
 * gesture detector, where a double tap resets the zoom, and to a scale detector, where a pinch is
 * clamped to 1x–8x. While zoomed, the view also pans by the change in the average pointer
 * position. Each gesture step ends in applyMatrix, which shifts zoomMatrix so the picture stays on
 * screen. fitImage needs both a drawable and a non-zero size, so setImageDrawable and
 * onSizeChanged each call it.
 */
package com.ixtevia.newvstatus.zoomage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 8x), move while zoomed and reset with a
 * double tap. The picture starts fitted and centred in the view.
 */
public class ZoomageView extends AppCompatImageView {

    /**
     * Upper bound on zoomMatrix's scale, measured against the fitted size rather than the
     * drawable's pixels; the lower bound of 1 is written directly in onScale.
     */
    private static final float MAX_SCALE = 8f;

    /**
     * Fit-and-centre transform, rebuilt only by fitImage; the user's gestures never touch it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, in view coordinates, applied after baseMatrix; it only ever receives
     * uniform postScale, postTranslate and reset.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused buffer for baseMatrix followed by zoomMatrix, so no matrix is allocated per frame of
     * a gesture.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle that applyMatrix fills with the drawable's bounds mapped into view
     * coordinates.
     */
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Average pointer position seen at the previous event, used as the reference for pan deltas.
     */
    private float lastX;
    private float lastY;
    /**
     * Pointer count that lastX/lastY were recorded with; a different count re-seeds the reference
     * instead of panning.
     */
    private int activePointers;

    public ZoomageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after super() in each constructor; MATRIX scale type is what makes setImageMatrix take
     * effect.
     */
    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // zoomMatrix only ever gets uniform scales, so its X scale is the current zoom
                // level.
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom rather than the step. At 6x with a 1.5 step, 9 clamps
                // to 8 and the step becomes 8/6 ≈ 1.333. At 1x with a 0.8 step, the zoom stays at
                // 1 and the step becomes 1, so the picture never shrinks below its fitted size.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                // Scaling about the focus point keeps the spot between the fingers still.
                // postScale applies it in view coordinates, on top of the earlier zoom.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Resetting returns to the fitted picture; applyMatrix then finds nothing to
                // correct, because baseMatrix already centres it.
                zoomMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Final field initialisers run only after super() returns, so zoomMatrix is still null
        // when the superclass constructor sets android:src.
        if (zoomMatrix == null) {
            // called by the ImageView constructor (android:src), before this view is set up
            return;
        }
        // A new picture drops the previous zoom and pan before the fit is recomputed for its own
        // size.
        zoomMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the fit for the new size but keeps zoomMatrix; applyMatrix then pulls the
        // picture back inside the new edges.
        fitImage();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Returns early when the view is not laid out yet or the drawable reports no intrinsic
        // size (-1), which setRectToRect cannot scale from. In that case the previous matrix is
        // left in place.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly to fit inside the view and centres the result. For example, a
        // 2000x1000 picture in a 1000x1000 view becomes 1000x500 with its top at 250.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float currentScale() {
        // Allocates a new 9-value array on each call.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed picture over the view (no empty margins while it is larger than the view). */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            // postConcat puts the zoom after the fit, so zoom and pan act on the on-screen picture
            // rather than on drawable pixels.
            drawMatrix.postConcat(zoomMatrix);
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // bounds now holds where the picture lands in the view, in pixels.
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // Centres the picture on an axis where it is no wider than the view. For example, view
            // 1000, picture 800 with left at 50: dx = 100 − 50 = 50, so the left edge ends at 100.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2 - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2 - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction is folded into zoomMatrix, so later gestures start from the clamped
            // position; drawMatrix is then rebuilt from the updated zoom.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
        }
        // Runs even without a drawable, passing drawMatrix as it was last built.
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event and their return values are ignored; panning is computed
        // separately below.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        float x = 0;
        float y = 0;
        // Averages all pointers in the event. On ACTION_POINTER_UP, the lifting pointer is still
        // counted here.
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;

        // Re-seeding on a count change stops the centroid jump from acting as a pan. For example,
        // with one finger at x=100, a second landing at 300 moves the centroid to 200, which would
        // otherwise pan by 100.
        if (count != activePointers) {
            lastX = x;
            lastY = y;
            activePointers = count;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored at exactly the fitted size, so nothing pans at 1x.
                if (currentScale() > 1f) {
                    zoomMatrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                    // Keeps the parent from taking over the drag while the zoomed picture is being
                    // moved.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next down event re-seed lastX/lastY.
                activePointers = 0;
                // performClick fires on each ACTION_UP at the fitted size, whether or not the
                // finger moved; CANCEL never clicks.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && currentScale() <= 1f) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        // Delegates unchanged; both click listeners and the ACTION_UP path above go through this
        // method.
        return super.performClick();
    }
}
