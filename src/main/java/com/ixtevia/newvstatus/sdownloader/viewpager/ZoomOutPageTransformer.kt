/*
 * Scales each page around its centre by a factor derived from its scroll position, and shifts it
 * sideways so the pages appear to zoom in place while the pager scrolls.
 */
package com.ixtevia.newvstatus.sdownloader.viewpager

import android.view.View

import androidx.viewpager2.widget.ViewPager2

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

class ZoomOutPageTransformer : ABaseTransformer(), ViewPager2.PageTransformer {
    override fun onTransform(view: View, position: Float) {
        val pageHeight = view.height.toFloat()
        val pageWidth = view.width.toFloat()
        val scaleFactor = ABaseTransformer.min(
            if (position < 0) 1f else Math.abs(1.0f - position),
            MIN_SCALE
        )
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        view.pivotX = pageWidth * 0.5f
        view.pivotY = pageHeight * 0.5f
        // For a page on the right at position 0.5 with a width of 1000, the shift is -500, which
        // moves it back by half its width; pages on the left move a further pageWidth*position.
        view.translationX = if (position < 0) pageWidth * position else -pageWidth * position
    }
}
