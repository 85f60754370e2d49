/*
 * Forwards every scroll-state change and scroll delta of the RecyclerView it is attached to into
 * CarouselDebug, always tagged with the fixed label "Movies/inner".
 */
package com.brivetor.xtreamplayer.adapters

import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.debug.CarouselDebug

class GenreScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        CarouselDebug.onScrollStateChanged("Movies/inner", newState)
    }
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        CarouselDebug.onScroll("Movies/inner", dx, dy)
    }
}
