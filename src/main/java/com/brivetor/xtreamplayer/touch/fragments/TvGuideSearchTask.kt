/*
 * Runs the fragment's EPG programme search; performSearch passes the lowercased, trimmed query
 * here.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal suspend fun TouchSearchFragment.fetchTvGuideResults(query: String) =
    searchEpgPrograms(query)
