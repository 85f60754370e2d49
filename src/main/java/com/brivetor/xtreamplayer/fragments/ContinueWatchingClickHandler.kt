/*
 * Forwards each continue-watching item click to the owning ShowsFragment, which decides what the
 * click actually does.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem

internal class ContinueWatchingClickHandler(
    private val fragment: ShowsFragment
    ) : (ContinueWatchingItem) -> Unit {
override fun invoke(item: ContinueWatchingItem) {
        fragment.handleContinueWatchingClick(item)
    }
}
