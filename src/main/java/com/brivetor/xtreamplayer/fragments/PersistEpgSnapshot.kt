/*
 * Turns the EPG map into JSON with Gson and stores it under a fixed key in the private
 * "live_tv_cache" preferences. The write uses asynchronous apply. Any exception, including the one
 * requireContext throws when the fragment is detached, is swallowed.
 */
package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.google.gson.Gson
import com.brivetor.xtreamplayer.api.EpgListing

/**
 * Save current EPG map to SharedPreferences cache.
 */
internal fun LiveTvFragment.persistEpgSnapshot(epgMap: HashMap<Int, List<EpgListing>>) {
    try {
        val json = Gson().toJson(epgMap)
        requireContext().getSharedPreferences("live_tv_cache", android.content.Context.MODE_PRIVATE)
            .edit()
            .putString("epg_by_stream_id_json", json)
            .apply()
        Log.d("LiveTvFragment_EPG", "Persisted ${epgMap.size} EPG entries to disk (bulk refresh)")
    } catch (e: Exception) {
        // Silently ignore — cache is best-effort
    }
}
