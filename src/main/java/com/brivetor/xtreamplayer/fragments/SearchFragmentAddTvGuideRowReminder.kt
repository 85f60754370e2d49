/*
 * A no-argument callback that, when invoked, asks SearchFragment to add a reminder for the TV
 * guide result it holds.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult

internal class SearchFragmentAddTvGuideRowReminder(
    private val fragment: SearchFragment,
    private val item: SearchResult.TvGuideResult,
) : () -> Unit {
    override fun invoke() {
        fragment.addEpgReminder(item)
    }
}
