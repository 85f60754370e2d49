/*
 * Forwards a carousel snapshot to the fragment, adding the fragment's last loaded random
 * sub-genres as the fourth argument.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

internal fun saveCarouselSnapshot(
    fragment: TouchMoviesFragment,
    profileId: Int,
    scoreSignature: String,
    orderedSections: List<GenreSection>
) {
    fragment.saveMovieCarouselSnapshot(profileId, scoreSignature, orderedSections, fragment.lastLoadedRandomMovieSubGenres)
}
