/*
 * Saves the displayed section order for a profile and score signature, together with the
 * fragment's last loaded random movie sub-genres.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

private fun saveCarouselSnapshot(
    fragment: MoviesFragment,
    profileId: Int,
    scoreSignature: String,
    orderedDisplaySections: List<GenreSection>,
) {
    fragment.saveMovieCarouselSnapshot(
        profileId, scoreSignature, orderedDisplaySections, fragment.lastLoadedRandomMovieSubGenres,
    )
}
