/*
 * Wraps loadBecauseYouWatchedSection so that any Exception it throws yields null instead of
 * propagating.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

private suspend fun TouchMoviesFragment.becauseYouWatchedSectionOrNull(): GenreSection? = try {
    loadBecauseYouWatchedSection()
} catch (_: Exception) {
    null
}
