// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder): describes one showcase bubble.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.view.View;

/**
 * Keeps only description, listener and target; the library's builder also has show().
 */
public class BubbleShowCaseBuilder {
    final Activity activity;
    String description;
    BubbleShowCaseListener listener;
    View targetView;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View targetView) {
        this.targetView = targetView;
        return this;
    }
}
