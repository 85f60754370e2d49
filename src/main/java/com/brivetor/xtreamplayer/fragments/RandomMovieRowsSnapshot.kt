package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.GenreSection

/** Saves the merged random movie rows as a carousel snapshot for the profile. */
internal fun MoviesFragment.saveRandomMovieRowsSnapshot(
    profileId: Int,
    scoreSignature: String,
    merged: List<GenreSection>,
    randomSubGenres: List<String>,
) = saveMovieCarouselSnapshot(profileId, scoreSignature, merged, randomSubGenres)
