/*
 * Wraps the fragment's curated series section load as a callable suspend step.
 */
package com.brivetor.xtreamplayer.fragments

internal class CuratedSeriesSectionsLoader(
    private val fragment: ShowsFragment
) {
    suspend operator fun invoke() =
        fragment.loadCuratedSeriesSections()
}
