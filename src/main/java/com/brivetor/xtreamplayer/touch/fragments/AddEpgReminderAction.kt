package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.SearchResult

/** Action that adds a reminder for a TV guide item. */
class AddEpgReminderAction(
    private val fragment: TouchSearchFragment,
    private val item: SearchResult.TvGuideResult,
) : () -> Unit {
    /**
     * Implements () -> Unit so it can stand in for a callback lambda.
     */
    override fun invoke() = fragment.addEpgReminder(item)
}
