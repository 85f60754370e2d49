package com.brivetor.xtreamplayer.fragments

import kotlin.jvm.internal.Ref

// nextBatch is the caller's captured variable; its current value is read when the fetch runs
internal suspend fun fetchNextCarouselRows(fragment: MoviesFragment, nextBatch: Ref.ObjectRef<List<String>>): List<com.brivetor.xtreamplayer.api.ViewellaApi.MovieCarouselRow> {
    // Uses a fixed count of 10, unlike MORE_CAROUSEL_COUNT.
    return fragment.viewellaApi.fetchMovieCarousels(nextBatch.element, 10)
}
