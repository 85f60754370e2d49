/*
 * Defers building the fragment's series score signature, bound to the profile id fixed at
 * construction.
 */
package com.brivetor.xtreamplayer.fragments

internal class SeriesScoreSignatureLoader(
    private val fragment: ShowsFragment,
    private val earlyProfileId: Int
    ) {
suspend operator fun invoke() =
            fragment.buildSeriesScoreSignature(earlyProfileId)
}
