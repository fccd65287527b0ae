package com.ixtevia.newvstatus.sdownloader.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

// Base of the page transformers (ToxicBakery style): each page is reset, then handed to onTransform.
abstract class ABaseTransformer : ViewPager2.PageTransformer {

    protected abstract fun onTransform(view: View, position: Float)

    override fun transformPage(page: View, position: Float) {
        onPreTransform(page, position)
        onTransform(page, position)
    }

    // undoes what an earlier transformation left on a recycled page; pages off screen are hidden
    private fun onPreTransform(page: View, position: Float) {
        page.rotationX = 0f
        page.rotationY = 0f
        page.rotation = 0f
        page.scaleX = 1f
        page.scaleY = 1f
        page.pivotX = 0f
        page.pivotY = 0f
        page.translationY = 0f
        page.translationX = 0f
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
    }

    companion object {
        // val, but never below min
        fun min(value: Float, min: Float): Float {
            return if (value < min) min else value
        }
    }
}
