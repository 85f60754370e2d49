package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.CommonUtils

/**
 * Sync favourites, category preferences and watchlist from server when switching profiles.
 */
suspend fun syncProfileSwitchData(context: Context) {
    // Load local favourites data
    try {
        // If the local load throws, the favourites server pull is skipped too.
        FavouriteRepository.loadFavourites(context)
        // Pull-sync to get the latest from server
        FavouriteRepository.syncFromServer(context)
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing favourites on profile switch: ", e.message, "ProfileRepository")
    }
    // Each sync has its own try, so one failure never stops the later ones.
    try {
        CategoryPreferenceRepository.syncFromServer(context)
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing category prefs on profile switch: ", e.message, "ProfileRepository")
    }
    try {
        WatchlistRepository.syncFromServer(context)
    } catch (e: Exception) {
        CommonUtils.logError("Error syncing watchlist on profile switch: ", e.message, "ProfileRepository")
    }
}
