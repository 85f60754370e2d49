package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchShowsFragment.loadEarlyResult(earlyProfileId: Int): EarlyResult {
    // Built once so the lookup and the returned result share one signature.
    val earlyScoreSignature = buildSeriesScoreSignature(earlyProfileId)

    // Without a cached snapshot the early result carries no sections and no sub-genres.
    val earlySnapshot = loadCachedSeriesCarouselSnapshot(earlyProfileId, earlyScoreSignature)
    // Cached sections still pass through resolveCachedSeriesSections before being returned.
    val earlySections = earlySnapshot?.let { resolveCachedSeriesSections(it.sections) } ?: emptyList()
    val earlySubGenresList = earlySnapshot?.randomSubGenres ?: emptyList()

    return EarlyResult(
        earlyScoreSignature,
        earlySections,
        earlySubGenresList,
    )
}
