/*
 * Forwards every scroll offset and scroll-state change of the inner Shows genre list to
 * CarouselDebug under the "Shows/inner" tag, without affecting scrolling itself.
 */
package com.brivetor.xtreamplayer.adapters

import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.debug.CarouselDebug

class ShowsGenreScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        CarouselDebug.onScroll("Shows/inner", dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        CarouselDebug.onScrollStateChanged("Shows/inner", newState)
    }
}
