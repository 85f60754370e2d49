/*
 * Syncs the details screen's watch controls with a stored progress record. A partly watched movie
 * gets a resume position, progress bar, remaining-minutes label and resume button text; otherwise
 * the resume position is cleared and the button offers a plain play.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View

import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity

import kotlin.math.roundToInt

class RefreshWatchProgressCoroutine(
    private val progress: MovieWatchProgressEntity?,
    private val activity: TouchMovieDetailsActivity
) {
    fun refreshWatchProgressUi() {
        val entity = progress
        // Resume progress is only shown for a partly watched movie
        val shouldShowResumeProgress = entity != null &&
            entity.progressSeconds > 0 &&
            entity.progressPercent in 0.1f..94.9f

        if (shouldShowResumeProgress) {
            // The stored position is in seconds and the player expects milliseconds, e.g. 5000 s
            // becomes 5,000,000 ms.
            activity.resumePositionMs = entity.progressSeconds * 1_000L
            activity.watchProgressBar.progress = entity.progressPercent.roundToInt()
            // Integer division floors: 5400 s duration at 5000 s progress gives 400 / 60 = 6 min.
            // A final 30 s, or a duration below the progress, still shows 1 min.
            val remainingMinutes = ((entity.durationSeconds - entity.progressSeconds) / 60).coerceAtLeast(1)
            activity.watchProgressLabel.text = "$remainingMinutes min left"
            activity.watchProgressContainer.visibility = View.VISIBLE
            activity.watchButton.text = activity.getString(R.string.resume_play)
        } else {
            activity.resumePositionMs = null
            activity.watchProgressContainer.visibility = View.GONE
            activity.watchButton.text = activity.getString(R.string.watch_now_play)
        }

        // Depends only on recorded progress, so a movie at 95% or more hides the resume bar but
        // still offers clearing history.
        activity.clearHistoryButton.visibility = if (entity != null && entity.progressSeconds > 0) View.VISIBLE else View.GONE
    }
}
