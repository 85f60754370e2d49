/*
 * Loads the fragment's Because You Watched section, turning any thrown exception into a logged
 * error.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.CommonUtils

private suspend fun loadBecauseYouWatchedSectionOrNull(fragment: MoviesFragment): GenreSection? {
    return try {
        fragment.loadBecauseYouWatchedSection()
    } catch (e: Exception) {
        CommonUtils.logError("Error loading Because You Watched: ", e.message, "MoviesFragment")
        // Null lets callers skip the section rather than fail.
        null
    }
}
