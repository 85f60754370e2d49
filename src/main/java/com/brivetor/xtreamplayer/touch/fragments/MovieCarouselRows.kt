/*
 * Fetches movie carousels for the next batch of keys through the fragment's API client, always
 * passing 10 as the second argument.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun fetchMovieCarouselRows(fragment: TouchMoviesFragment, nextBatch: List<String>) = fragment.viewellaApi.fetchMovieCarousels(nextBatch, 10)
