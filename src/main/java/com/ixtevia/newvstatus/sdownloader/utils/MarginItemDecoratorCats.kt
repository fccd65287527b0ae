package com.ixtevia.newvstatus.sdownloader.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Spacing around the searched tag chips. Callers remove then re-add a new instance, so every
// instance is equal: RecyclerView.removeItemDecoration finds the one added before.
class MarginItemDecoratorCats : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val horizontal = (6 * density).toInt()
        val vertical = (5 * density).toInt()
        outRect.set(horizontal, vertical, horizontal, vertical)
    }

    override fun equals(other: Any?): Boolean = other is MarginItemDecoratorCats

    override fun hashCode(): Int = MarginItemDecoratorCats::class.java.hashCode()
}
