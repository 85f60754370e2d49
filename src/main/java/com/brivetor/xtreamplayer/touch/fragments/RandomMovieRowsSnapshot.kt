/*
 * Stores the merged genre sections and the chosen random sub-genres as the movie carousel snapshot
 * for one profile and score signature, passing everything straight to the fragment.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

internal fun saveRandomMovieRowsSnapshot(
    fragment: TouchMoviesFragment,
    profileId: Int,
    scoreSignature: String,
    merged: List<GenreSection>,
    randomSubGenres: List<String>
) = fragment.saveMovieCarouselSnapshot(profileId, scoreSignature, merged, randomSubGenres)
