/*
 * Stores the loaded preference, treating null as "none", then refreshes the preference UI to
 * match.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.applyLoadedPreference(pref: String?) {
    currentPreference = pref ?: "none"
    updatePreferenceUi()
}
