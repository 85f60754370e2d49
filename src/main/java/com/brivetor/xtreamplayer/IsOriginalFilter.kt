/*
 * Marks a movie version as original only when it has no country code and its provider name yields
 * no language prefix.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.MovieVersion

internal class IsOriginalFilter(
    private val activity: MovieDetailsActivity,
) : (MovieVersion) -> Boolean {
    override fun invoke(v: MovieVersion): Boolean =
        v.countryCode == null && activity.extractLanguagePrefix(v.providerName) == null
}
