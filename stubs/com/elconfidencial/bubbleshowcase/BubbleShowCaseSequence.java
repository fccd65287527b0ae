// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence): shows its bubbles one after
// another; each dismiss() moves on to the next, finishSequence() stops.
package com.elconfidencial.bubbleshowcase;

import java.util.ArrayList;
import java.util.List;

public class BubbleShowCaseSequence {
    private final List<BubbleShowCaseBuilder> builders = new ArrayList<>();
    private int next;

    public BubbleShowCaseSequence addShowCases(List<BubbleShowCaseBuilder> showCases) {
        builders.addAll(showCases);
        return this;
    }

    public void show() {
        next = 0;
        showNext();
    }

    void showNext() {
        if (next < builders.size()) {
            new BubbleShowCase(builders.get(next++), this).show();
        }
    }

    void finish() {
        next = builders.size();
    }
}
