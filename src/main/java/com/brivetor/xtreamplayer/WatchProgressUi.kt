package com.brivetor.xtreamplayer

import android.view.View
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import kotlin.math.roundToInt

/**
 * Render the resume / watch-progress UI from a profile's stored movie progress.
 * Updates [watchButton] label, [watchProgressContainer] visibility,
 * [watchProgressBar], [watchProgressLabel], and [resumePositionMs].
 * Only progress between 0.1% and 94.9% offers resuming.
 */
internal fun MovieDetailsActivity.applyWatchProgress(progress: MovieWatchProgressEntity?) {
    // Resume needs positive seconds and a percent from 0.1 to 94.9; 95% or 0.05% falls through to
    // the watch-now state.
    if (progress != null && progress.progressSeconds > 0 && progress.progressPercent >= 0.1f && progress.progressPercent <= 94.9f) {
        // Inside the checked range this clamp leaves the value unchanged.
        val percent = progress.progressPercent.coerceIn(0f, 100f)
        // Seconds become milliseconds as a Long, e.g. 754 s gives 754000 ms.
        resumePositionMs = progress.progressSeconds * 1000L
        watchProgressBar.progress = percent.roundToInt()
        watchProgressLabel.text = "${percent.roundToInt()}% watched"
        watchProgressContainer.visibility = View.VISIBLE
        watchButton.text = getString(R.string.resume_play)
    } else {
        // No progress, or percent outside 0.1–94.9 — hide progress UI
        resumePositionMs = null
        watchProgressContainer.visibility = View.GONE
        watchProgressBar.progress = 0
        watchProgressLabel.text = getString(R.string.progress)
        watchButton.text = getString(R.string.watch_now_play)
    }
    
    // Show the clear-history option only when progress exists
    clearHistoryContainer.visibility = if (progress != null && progress.progressSeconds > 0) View.VISIBLE else View.GONE
    
    // Runs last, after both visibility updates above.
    recalcSpacer()
}
