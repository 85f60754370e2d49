/*
 * Marks a family's streams as lacking EPG and clears their adapter listings unless the epg_loading
 * preference is set. Sticky titles are rescheduled in both cases.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context

internal fun LiveTvFragment.markFamilyWithoutEpg(familyStreamIds: List<Int>, context: Context) {
    if (!isAdded) return
    val epgPrefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
    if (!epgPrefs.getBoolean("epg_loading", false)) {
        familyStreamIds.forEach { sid ->
            LiveTvFragment.sessionNoEpgStreamIds.add(sid)
            epgAdapter.clearChannelEpg(sid)
        }
    }
    scheduleStickyTitlesUpdate()
}
