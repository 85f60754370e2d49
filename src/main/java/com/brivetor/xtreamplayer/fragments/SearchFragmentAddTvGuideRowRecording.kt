/*
 * A no-argument callback that, when invoked, asks SearchFragment to add a recording for the TV
 * guide result it holds.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.SearchResult

internal class SearchFragmentAddTvGuideRowRecording(
    private val fragment: SearchFragment,
    private val item: SearchResult.TvGuideResult,
) : () -> Unit {
    override fun invoke() {
        fragment.addEpgRecording(item)
    }
}
