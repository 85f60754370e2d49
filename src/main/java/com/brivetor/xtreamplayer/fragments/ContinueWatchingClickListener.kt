package com.brivetor.xtreamplayer.fragments

/**
 * Forwards a click on a continue-watching item to the fragment.
 */
internal class ContinueWatchingClickListener(
    private val fragment: ShowsFragment
) : Function1<com.brivetor.xtreamplayer.adapters.ContinueWatchingItem, kotlin.Unit> {
    /**
     * Passes the item unchanged; the fragment decides how to open it.
     */
    override fun invoke(item: com.brivetor.xtreamplayer.adapters.ContinueWatchingItem) {
        fragment.handleContinueWatchingClick(item)
    }
}
