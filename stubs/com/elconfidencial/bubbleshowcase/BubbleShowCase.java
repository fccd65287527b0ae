// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase.BubbleShowCase): a bubble with the description and a
// close mark, shown over a dimmed screen below its target view; taps go to the listener, which dismisses it.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows only the description and a close mark in a white bubble placed above or below the target,
 * with no title, image or arrow as the library offers. The target is not cut out of the dim: a
 * transparent view over it only catches its clicks. Each tap calls the listener, and dismiss or
 * finishSequence removes the overlay and moves the sequence on.
 */
public class BubbleShowCase {
    private final BubbleShowCaseBuilder builder;
    private final BubbleShowCaseSequence sequence;
    private FrameLayout overlay;

    BubbleShowCase(BubbleShowCaseBuilder builder, BubbleShowCaseSequence sequence) {
        this.builder = builder;
        this.sequence = sequence;
    }

    /** Removes this bubble and shows the next one of the sequence. */
    public void dismiss() {
        if (remove()) {
            sequence.showNext();
        }
    }

    /** Removes this bubble and ends the sequence. */
    public void finishSequence() {
        remove();
        sequence.finish();
    }

    void show() {
        final Activity activity = builder.activity;
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onBackgroundDimClick(BubbleShowCase.this);
                }
            }
        });

        if (builder.targetView != null) {
            int[] rootPos = new int[2];
            int[] targetPos = new int[2];
            root.getLocationOnScreen(rootPos);
            builder.targetView.getLocationOnScreen(targetPos);
            // This view draws nothing, so the target stays dimmed like the rest of the screen,
            // unlike the library, which shows the target above the dim.
            View target = new View(activity);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onTargetClick(BubbleShowCase.this);
                    }
                }
            });
            FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(builder.targetView.getWidth(), builder.targetView.getHeight());
            tp.leftMargin = targetPos[0] - rootPos[0];
            tp.topMargin = targetPos[1] - rootPos[1];
            overlay.addView(target, tp);
        }

        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.HORIZONTAL);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(activity, 8));
        bubble.setBackground(background);
        int pad = dp(activity, 12);
        bubble.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(builder.description);
        text.setTextColor(Color.BLACK);
        bubble.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(pad, 0, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onCloseActionImageClick(BubbleShowCase.this);
                }
            }
        });
        bubble.addView(close);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onBubbleClick(BubbleShowCase.this);
                }
            }
        });

        FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dp(activity, 16);
        bp.leftMargin = margin;
        bp.rightMargin = margin;
        if (builder.targetView != null) {
            int[] rootPos = new int[2];
            int[] targetPos = new int[2];
            root.getLocationOnScreen(rootPos);
            builder.targetView.getLocationOnScreen(targetPos);
            int targetTop = targetPos[1] - rootPos[1];
            int targetBottom = targetTop + builder.targetView.getHeight();
            if (targetTop > root.getHeight() / 2) {
                // Target in the lower half: the bubble stands above it.
                bp.gravity = Gravity.BOTTOM;
                bp.bottomMargin = root.getHeight() - targetTop + margin / 2;
            } else {
                bp.gravity = Gravity.TOP;
                bp.topMargin = targetBottom + margin / 2;
            }
        } else {
            bp.gravity = Gravity.CENTER_VERTICAL;
        }
        overlay.addView(bubble, bp);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean remove() {
        if (overlay == null || overlay.getParent() == null) {
            return false;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        return true;
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
