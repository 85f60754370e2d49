package com.brivetor.xtreamplayer.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is the final report. providerName is empty and completed equals total, which
 * marks every provider as done. An empty list reports 0 of 0.
 */
private suspend fun reportTotalProgress(
        credentialsList: List<ProviderSyncManager.ProviderCredentials>,
        totalMovieCount: Ref.IntRef,
        totalSeriesCount: Ref.IntRef
    ) = withContext(Dispatchers.Main) {
        ProviderSyncManager.listener?.onProviderSyncProgress(
            providerName = "",
            completed = credentialsList.size,
            total = credentialsList.size,
            movies = totalMovieCount.element + totalSeriesCount.element
        )
    }
