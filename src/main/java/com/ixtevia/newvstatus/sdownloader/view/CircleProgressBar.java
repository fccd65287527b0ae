/*
 * Draws a round progress indicator: a full track circle, a progress arc over it, and a centered
 * label. setProgress clamps its value and setText maps null to an empty string; both redraw the
 * view. onDraw fits the largest square inside the padding, centers it, and insets the ring by half
 * the stroke width so it is not clipped. The label size and baseline come from that square as
 * well.
 */
package com.ixtevia.newvstatus.sdownloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a ring filled clockwise from the top up to the progress (0..100),
 * with a short text (the percentage) in the middle.
 */
public class CircleProgressBar extends View {
    /**
     * Progress value that maps to a full circle.
     */
    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float progress = 0f;
    private String text = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A stroke 3 dp wide, converted to pixels: at density 2.0 it is 6 px. The track and the
        // arc share it.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2196F3"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#2196F3"));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Values outside 0..100 are clamped: 150 is drawn as 100 and -5 as 0.
        this.progress = Math.max(0f, Math.min(MAX, progress));
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // A null label is stored as an empty string, so drawText never receives null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring uses the smaller side of the area inside the padding, so it stays round in a
        // non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // With no room left inside the padding, nothing is drawn.
        if (size <= 0) {
            return;
        }
        // A stroke is centered on its path, so the bounds are pulled in by half the stroke width
        // to keep the ring inside the square.
        float inset = trackPaint.getStrokeWidth() / 2;
        // Centers the square in the free space: width 200, height 100 and no padding give size 100
        // and left 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawOval(arcBounds, trackPaint);
        // Starts at the top (-90 degrees) and sweeps clockwise in proportion to progress; 25 gives
        // a 90-degree arc.
        canvas.drawArc(arcBounds, -90f, 360f * progress / MAX, false, progressPaint);

        // The label height is 30% of the ring's diameter.
        textPaint.setTextSize(size * 0.3f);
        // Ascent is negative and descent positive, so subtracting half their sum centers the text
        // vertically on the ring.
        float textY = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, arcBounds.centerX(), textY, textPaint);
    }
}
