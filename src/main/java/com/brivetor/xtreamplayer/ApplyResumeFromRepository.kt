/*
 * Stores the given resume position, which may be null, on the activity, then asks it to apply that
 * position if needed.
 */
package com.brivetor.xtreamplayer

internal fun MoviePlayerActivity.applyResumeFromRepository(resumeMs: Long?) {
    initialResumePositionMs = resumeMs
    applyInitialResumeIfNeeded()
}
