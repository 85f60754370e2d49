package com.brivetor.xtreamplayer.touch

/**
 * Callback for a single playlist refresh inside
 * [TouchSettingsActivity.showRefreshAllProgress]. Stores the success flag in
 * the first slot of [result].
 */
internal class RefreshProgressCallback(private val result: BooleanArray) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, error: String?) {
        // The error is ignored. Only slot 0 is written, so result needs at least one element, and
        // each call overwrites the previous value.
        result[0] = success
    }
}
