// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase.BubbleShowCaseListener): taps on a showcase bubble.
package com.elconfidencial.bubbleshowcase;

public interface BubbleShowCaseListener {
    void onTargetClick(BubbleShowCase bubbleShowCase);

    void onCloseActionImageClick(BubbleShowCase bubbleShowCase);

    void onBackgroundDimClick(BubbleShowCase bubbleShowCase);

    void onBubbleClick(BubbleShowCase bubbleShowCase);
}
