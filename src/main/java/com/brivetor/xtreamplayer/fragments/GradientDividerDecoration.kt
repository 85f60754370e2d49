/*
 * Item decoration drawn over the list's children that paints a horizontal gradient line along the
 * bottom edge of each attached child. The line fades from transparent at both ends to
 * semi-transparent white in the middle.
 */
package com.brivetor.xtreamplayer.fragments

import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView

class GradientDividerDecoration : RecyclerView.ItemDecoration() {

    private val dividerDrawable: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            0x00FFFFFF,  // Transparent white
            0x66FFFFFF,  // Semi-transparent white
            0x00FFFFFF   // Transparent white
        )
    ).apply {
        // The intrinsic size is overridden by setBounds in onDrawOver, so the bounds set there
        // decide the drawn height.
        setSize(0, 2) // 2px height
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val left = child.left
            val right = child.right
            val top = child.bottom
            val bottom = top + 1
            // A child whose bottom is at 100 gets bounds from 99 to 101, so the line straddles the
            // child's bottom edge.
            dividerDrawable.setBounds(left, top - 1, right, bottom)
            dividerDrawable.draw(c)
        }
    }
}
