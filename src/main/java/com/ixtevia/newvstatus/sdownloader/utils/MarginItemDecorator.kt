package com.ixtevia.newvstatus.sdownloader.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Even spacing around the tag chips of a flow list. Callers remove then re-add a new instance, so
// every instance is equal: RecyclerView.removeItemDecoration finds the one added before.
class MarginItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(margin, margin, margin, margin)
    }

    override fun equals(other: Any?): Boolean = other is MarginItemDecorator

    override fun hashCode(): Int = MarginItemDecorator::class.java.hashCode()
}
