package com.brivetor.xtreamplayer.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is the final report. providerName is null and currentProvider equals totalProviders, which
 * marks every provider as done. An empty list reports 0 of 0.
 */
private suspend fun reportTotalProgress(
        credentialsList: List<ProviderSyncManager.ProviderCredentials>,
        totalMovieCount: Ref.IntRef,
        totalSeriesCount: Ref.IntRef
    ) = withContext(Dispatchers.Main) {
        ProviderSyncManager.listener?.onProviderSyncProgress(
            providerName = null,
            currentProvider = credentialsList.size,
            totalProviders = credentialsList.size,
            totalItems = totalMovieCount.element + totalSeriesCount.element
        )
    }
