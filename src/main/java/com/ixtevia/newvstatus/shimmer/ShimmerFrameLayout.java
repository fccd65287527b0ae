/*
 * Draws its children and, while the shimmer runs, sweeps a translucent white gradient band across
 * them once per second, over and over. A ValueAnimator moves progress from 0 to 1 and invalidates
 * the view on each frame. dispatchDraw then paints the band with SRC_ATOP on an offscreen layer,
 * so it only lightens pixels that the children drew. The shimmering flag remembers the request, so
 * onAttachedToWindow restarts the animator that onDetachedFromWindow cancelled.
 */
package com.ixtevia.newvstatus.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * The loading placeholder of the lists: a light band sweeps from left to right over the grey
 * placeholder rows it holds while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private static final long DURATION_MS = 1000;
    /**
     * White at alpha 140 out of 255, a little over half opaque.
     */
    private static final int HIGHLIGHT = Color.argb(140, 255, 255, 255);

    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private ValueAnimator animator;
    private float progress;
    private boolean shimmering;

    public ShimmerFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // SRC_ATOP paints only where pixels already exist, so transparent gaps between the
        // placeholder rows stay transparent.
        shimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmer() {
        // The flag is set even when already running, and the early return keeps repeated calls
        // from stacking animators.
        shimmering = true;
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        // Clearing the flag keeps a later attach from restarting the sweep.
        shimmering = false;
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws once, so the last frame no longer shows the band.
        invalidate();
    }

    private boolean isShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is one third of the width and at least 1 px. For w=300 the gradient runs from 0
        // to 100 and peaks at 50.
        float band = Math.max(1, w / 3f);
        shimmerPaint.setShader(new LinearGradient(0, 0, band, 0,
                new int[]{Color.TRANSPARENT, HIGHLIGHT, Color.TRANSPARENT},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!isShimmerStarted() || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Children are drawn into their own layer, so SRC_ATOP composites against them alone and
        // not against what lies behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        float band = getWidth() / 3f;
        // The shift runs from -band to the full width. With width 300 and band 100, progress 0
        // gives -100, which is fully off the left edge; 0.5 gives 100; and 1 gives 300, just past
        // the right edge. CLAMP extends the transparent ends, so the rest of the rectangle is left
        // unchanged.
        shaderMatrix.setTranslate(-band + progress * (getWidth() + band), 0);
        shimmerPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shimmering) {
            startShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shimmering stays set here, so attaching again restarts the sweep.
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
