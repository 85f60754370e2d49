/*
 * Starts one IO coroutine per remaining VOD page through vodPageBlock and waits for all of them,
 * while the shared semaphore caps how many requests run at once.
 */
package com.brivetor.xtreamplayer.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.Semaphore

internal suspend fun StalkerApi.vodPagesBlock(remainingPages: List<Int>, semaphore: Semaphore, categoryId: String?, allStreams: MutableList<VodStream>) {
        coroutineScope {
            remainingPages.map { page -> async(Dispatchers.IO) { vodPageBlock(semaphore, page, categoryId, allStreams) } }.awaitAll()
        }
}
