/*
 * Keeps a queue of watch-progress updates that survives restarts by saving it as JSON in shared
 * preferences, and sends the updates to the server in order from a single background coroutine.
 * enqueue replaces any queued update for the same content type and stream, trims the oldest items
 * to stay under the cap, saves the queue, then starts processing. processQueue sends the head item
 * after the per-key throttle, and on failure moves it to the tail with a higher retry count and a
 * growing delay. init must run before the first enqueue, or the saved queue is overwritten and
 * lost.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.provider.Settings
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sync manager for watch progress with a persistent queue, exponential backoff
 * and a client-side throttle (30s min between sends per stream).
 */
object WatchProgressSyncManager {
    private const val TAG = "WPSyncManager"
    private const val MIN_SEND_INTERVAL_MS = 30_000L
    private const val MAX_RETRIES = 6
    private const val BASE_DELAY_MS = 2_000L
    private const val MAX_QUEUE_SIZE = 200

    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later processQueue
     * runs can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set only inside synchronized(this) and cleared when a run ends, so at most one processing
     * coroutine runs at a time.
     */
    @Volatile
    private var processing = false

    /**
     * Data class equality compares every field, including retryCount and createdAt, so queue
     * removals match only this exact item.
     */
    data class PendingSyncItem(
        val contentType: String,
        val contentId: Int,
        val streamId: Int,
        val progressSeconds: Int,
        val durationSeconds: Int,
        val title: String?,
        val posterPath: String?,
        val backdropPath: String?,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val retryCount: Int = 0,
        val createdAt: Long = System.currentTimeMillis()
    )

    private val pendingQueue = ConcurrentLinkedQueue<PendingSyncItem>()
    // Time of the last successful send per queue key, used by the client-side throttle
    private val lastSendByKey = mutableMapOf<String, Long>()

    /**
     * For example, contentType "movie" and stream 42 give "movie:42", so the same stream under
     * another content type is a separate key.
     */
    private fun queueKey(item: PendingSyncItem): String {
        return "${item.contentType}:${item.streamId}"
    }

    fun init(context: Context) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // If nothing is saved, or parsing throws, the in-memory queue is left untouched.
            val json = prefs.getString(KEY_QUEUE, null) ?: return
            if (json.isEmpty()) return
            val type = object : TypeToken<List<PendingSyncItem>>() {}.type
            val loaded: List<PendingSyncItem> = gson.fromJson(json, type)
            pendingQueue.clear()
            pendingQueue.addAll(loaded)
            Log.d(TAG, "Loaded ${loaded.size} pending sync items from disk")
        } catch (e: Exception) {
            Log.e(TAG, "Error loading pending queue: ${e.message}")
        }
    }

    private fun persistQueue(context: Context) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val json = gson.toJson(pendingQueue.toList())
            prefs.edit().putString(KEY_QUEUE, json).apply()
        } catch (e: Exception) {
            Log.e(TAG, "Error persisting queue: ${e.message}")
        }
    }

    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun enqueue(context: Context, item: PendingSyncItem) {
        // Remove queued items for the same stream
        val key = queueKey(item)
        // Keeps only the newest update per key and leaves the order of the other items unchanged.
        val filtered = pendingQueue.filter { queueKey(it) != key }
        pendingQueue.clear()
        pendingQueue.addAll(filtered)

        // Limit size
        while (pendingQueue.size >= MAX_QUEUE_SIZE) {
            pendingQueue.poll()
        }

        pendingQueue.add(item)
        persistQueue(context)
        Log.d(TAG, "Enqueued: ${item.contentType} ${item.title} (${item.progressSeconds}s/${item.durationSeconds}s)")
        processQueue(context)
    }

    fun processQueue(context: Context) {
        synchronized(this) {
            if (processing) return
            processing = true
        }

        scope.launch {
            try {
                while (pendingQueue.isNotEmpty()) {
                    val item = pendingQueue.peek() ?: break
                    val key = queueKey(item)

                    // Client-side throttle: at least 30s between sends for the same key
                    val now = System.currentTimeMillis()
                    val lastTime = synchronized(lastSendByKey) { lastSendByKey[key] ?: 0L }
                    val deltaSince = now - lastTime
                    // A lastTime of 0 gives a huge delta, so no wait. If the last send was 10,000
                    // ms ago, the loop waits 20,000 ms.
                    if (deltaSince in 1..29999) {
                        val wait = MIN_SEND_INTERVAL_MS - deltaSince
                        Log.d(TAG, "Throttling $key for ${wait}ms")
                        delay(wait)
                    }

                    val success = trySendToServer(context, item)

                    if (success) {
                        // If enqueue replaced this item during the send, remove finds nothing, and
                        // the newer item stays queued.
                        pendingQueue.remove(item) // remove from queue
                        synchronized(lastSendByKey) { lastSendByKey[key] = System.currentTimeMillis() }
                        persistQueue(context)
                        Log.d(TAG, "Synced: ${item.contentType} ${item.title}")
                    } else {
                        // Failed — retry with exponential backoff, unless a newer enqueue replaced the item
                        if (!pendingQueue.remove(item)) continue
                        // A failed item goes to the tail, so other items are tried before it comes
                        // back.
                        val retries = item.retryCount + 1
                        if (retries <= MAX_RETRIES) {
                            val updated = item.copy(retryCount = retries)
                            pendingQueue.add(updated)
                            persistQueue(context)
                            // The shift uses the old count: 2,000 ms after the first failure, then
                            // doubling up to 64,000 ms after the sixth.
                            val backoff = BASE_DELAY_MS * (1L shl item.retryCount.coerceAtMost(6))
                            Log.w(TAG, "Retry $retries/$MAX_RETRIES in ${backoff}ms: ${item.title}")
                            delay(backoff)
                        } else {
                            // An item that fails with retryCount 6 gets 7 here, so it is dropped
                            // after seven failed sends in total.
                            Log.e(TAG, "Gave up after $MAX_RETRIES retries: ${item.title}")
                            persistQueue(context)
                        }
                    }
                }
            } finally {
                processing = false
                // Catches any item added after the loop found the queue empty but before the flag
                // was cleared. At that point enqueue's own call returns early because the flag is
                // still set.
                if (pendingQueue.isNotEmpty()) processQueue(context)
            }
        }
    }

    /**
     * Uses the Boolean result of updateWatchProgress, and any thrown exception counts as a failed
     * send.
     */
    private suspend fun trySendToServer(context: Context, item: PendingSyncItem): Boolean {
        return try {
            val deviceId = getDeviceId(context)
            updateWatchProgress(
                context,
                item.contentType,
                item.contentId,
                item.streamId,
                item.progressSeconds,
                item.durationSeconds,
                item.title,
                item.posterPath,
                item.backdropPath,
                item.seasonNumber,
                item.episodeNumber,
                deviceId
            )
        } catch (e: Exception) {
            Log.e(TAG, "Server sync failed: ${e.message}")
            false
        }
    }

    private const val PREFS_NAME = "watch_progress_sync_queue"
    private const val KEY_QUEUE = "pending_items"
}
