package com.brivetor.xtreamplayer.data

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Once the first VOD bootstrap of a fresh install is done, pulls the active profile's server data
 * (favourites, category preferences, watchlist, watch progress) in the background.
 */
fun runFreshInstallSync(context: Context) {
    val appContext = context.applicationContext
    CoroutineScope(Dispatchers.IO).launch {
        syncProfileSwitchData(appContext)
        WatchProgressRepository.syncFromServer(appContext)
    }
}
