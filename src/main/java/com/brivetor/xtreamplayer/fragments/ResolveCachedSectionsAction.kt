/*
 * Hands a cached snapshot's sections to the fragment's suspending resolve step.
 */
package com.brivetor.xtreamplayer.fragments

internal suspend fun resolveCachedSectionsAction(
    fragment: ShowsFragment,
    snapshot: ShowsFragment.SeriesCarouselSnapshot
) =
    fragment.resolveCachedSeriesSections(snapshot.sections)
