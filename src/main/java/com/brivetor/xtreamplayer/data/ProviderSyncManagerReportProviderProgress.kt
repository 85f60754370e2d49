package com.brivetor.xtreamplayer.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The listener is called on the main thread and may be null, in which case nothing is reported.
 * movies is the running sum of the movie and series counts.
 */
private suspend fun reportProviderProgress(
        credentials: ProviderSyncManager.ProviderCredentials,
        index: Int,
        credentialsList: List<ProviderSyncManager.ProviderCredentials>,
        totalMovieCount: Ref.IntRef,
        totalSeriesCount: Ref.IntRef
    ) = withContext(Dispatchers.Main) {
        ProviderSyncManager.listener?.onProviderSyncProgress(
            providerName = credentials.name,
            completed = index,
            total = credentialsList.size,
            movies = totalMovieCount.element + totalSeriesCount.element
        )
    }
