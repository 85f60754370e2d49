/*
 * Suspends while MovieRepository.getMovieVersionsFromRoom runs with this activity and the movie,
 * and returns its result unchanged.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository

internal suspend fun MoviePlayerActivity.loadRoomVersions(
    movie: VodStream
) = MovieRepository.getMovieVersionsFromRoom(this, movie)
