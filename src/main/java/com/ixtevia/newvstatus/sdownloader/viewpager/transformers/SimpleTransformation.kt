package com.ixtevia.newvstatus.sdownloader.viewpager.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

// Vertical full-screen feeds: the pages slide as they are, a page more than one screen away is hidden
// (the pagers draw outside their padding and keep neighbours alive).
class SimpleTransformation : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
    }
}
