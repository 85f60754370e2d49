/*
 * Orders content preference entries newest first by comparing lastUpdated with the arguments
 * swapped.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ContentPreferenceEntity

private class BuildTasteProfileLastUpdatedComparator : Comparator<ContentPreferenceEntity> {
    override fun compare(a: ContentPreferenceEntity, b: ContentPreferenceEntity): Int = compareValues(b.lastUpdated, a.lastUpdated)
}
