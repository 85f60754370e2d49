/*
 * Runs processProviderChannels for every provider at the same time on the IO dispatcher and
 * returns their results in input order. Each provider gets a starting percentage from 82 up to 91
 * for its own progress reports.
 */
package com.brivetor.xtreamplayer.services

import android.content.SharedPreferences
import kotlin.Triple
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.collectXmltvResults(
    providersWithChannels: List<ProviderInfo>,
    service: EpgPreloadService,
    epgCacheMaxAgeMs: Long,
    minFreshFileBytes: Long,
    prefs: SharedPreferences
): List<Triple<*, *, *>> {
    // Awaiting in list order keeps each result aligned with its provider, and a failed job
    // rethrows from await.
    return providersWithChannels
        .mapIndexed { index, info ->
            val basePct = 82 + (index * 10 / providersWithChannels.size.coerceAtLeast(1))
            async(Dispatchers.IO) {
                processProviderChannels(
                    service = service,
                    provider = info,
                    epgCacheMaxAgeMs = epgCacheMaxAgeMs,
                    minFreshFileBytes = minFreshFileBytes,
                    prefs = prefs,
                    providersWithChannels = providersWithChannels,
                    basePct = basePct
                )
            }
        }.map { it.await() }
}
