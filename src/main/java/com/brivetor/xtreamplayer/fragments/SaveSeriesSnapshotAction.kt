/*
 * Saves the given sections for a profile and score signature, along with the fragment's last
 * loaded random subgenre keys.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

internal fun saveSeriesSnapshotAction(
    fragment: ShowsFragment,
    profileId: Int,
    scoreSignature: String,
    sections: List<SeriesSection>
) {
    fragment.saveSeriesCarouselSnapshot(
        profileId = profileId,
        seriesSig = scoreSignature,
        sections = sections,
        randomKeys = fragment.lastLoadedRandomSeriesSubGenres
    )
}
