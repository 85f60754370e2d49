package com.brivetor.xtreamplayer.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a 4dp gap below each row of the reorder list.
 */
class FavouritesReorderItemDecoration(private val density: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Converts 4dp to pixels and truncates; density 2.625 gives 10.5, so 10px.
        outRect.bottom = (4 * density).toInt()
    }
}
