package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult

/** Adds the given EPG programme as a recording. */
internal class EpgRecordingAction(
    private val fragment: TouchSearchFragment,
    private val item: SearchResult.TvGuideResult
) : () -> Unit {
    /**
     * Runs as a plain () -> Unit callback, so it fits anywhere a no-argument action is expected.
     */
    override fun invoke() {
        fragment.addEpgRecording(item)
    }
}
