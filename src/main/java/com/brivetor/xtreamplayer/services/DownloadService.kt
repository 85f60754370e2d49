/*
 * Keeps one in-memory list of DownloadInfo records, guarded by a single lock and saved to
 * SharedPreferences as JSON after every change. loadDownloads has to run before the other public
 * calls can see stored entries; enqueueDownload calls it, but pause, resume, cancel and remove
 * only search the current list and do nothing for ids they cannot find. Every state change ends in
 * startNext, which fills the single active slot with the oldest PENDING entry and launches run on
 * the IO scope. run streams the body to disk, resuming with an HTTP Range request, and broadcasts
 * progress. When it finishes or fails it frees the slot and calls startNext again, so the queue
 * drains one download at a time.
 */
package com.brivetor.xtreamplayer.services

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Offline downloads of movies and episodes. Downloads run one at a time, in the order they were
 * queued, into the app's Movies/Downloads folder; the list is kept in SharedPreferences so it
 * survives restarts (a download cut off or still queued when the process ends comes back paused). Progress,
 * completion, errors and removals are broadcast inside the app as the DOWNLOAD_* actions.
 */
object DownloadService {

    private const val TAG = "DownloadService"
    private const val PREFS_NAME = "downloads"
    private const val KEY_DOWNLOADS = "downloads_json"
    /**
     * Progress is broadcast at most once per 500 ms, and only while bytes are arriving.
     */
    private const val PROGRESS_INTERVAL_MS = 500L

    /**
     * Every action carries an "id" extra. Progress also carries "progress", "downloaded", "total"
     * and "speed_bps"; an error also carries "error".
     */
    const val ACTION_DOWNLOAD_PROGRESS = "com.brivetor.xtreamplayer.DOWNLOAD_PROGRESS"
    const val ACTION_DOWNLOAD_COMPLETE = "com.brivetor.xtreamplayer.DOWNLOAD_COMPLETE"
    const val ACTION_DOWNLOAD_ERROR = "com.brivetor.xtreamplayer.DOWNLOAD_ERROR"
    const val ACTION_DOWNLOAD_REMOVED = "com.brivetor.xtreamplayer.DOWNLOAD_REMOVED"

    /**
     * PENDING becomes DOWNLOADING in startNext, then COMPLETED or ERROR in run. resume puts PAUSED
     * or ERROR back to PENDING. CANCELLED and COMPLETED only leave the list through
     * removeDownload.
     */
    enum class DownloadStatus { PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, CANCELLED }

    /**
     * Gson saves the whole record; the var fields change in place while a download runs and are
     * saved along with it.
     */
    data class DownloadInfo(
        val id: Int,
        val title: String,
        val url: String,
        val posterUrl: String?,
        val quality: String,
        val synopsis: String?,
        val rating: Double,
        val certification: String?,
        val year: String?,
        val runtime: Int,
        val genres: String?,
        val contentType: String,
        val tmdbId: Int,
        val posterPath: String?,
        val backdropPath: String?,
        val extBackdropUrl: String?,
        val logoPath: String?,
        val streamId: Int,
        val seriesId: Int,
        val seasonNumber: Int,
        val episodeNumber: Int,
        var filePath: String? = null,
        var subtitlePath: String? = null,
        var subtitleLanguage: String? = null,
        var status: DownloadStatus = DownloadStatus.PENDING,
        var progress: Int = 0,
        var downloadedBytes: Long = 0L,
        var totalBytes: Long = 0L
    )

    private val gson = Gson()
    /**
     * Guards downloads, loaded, activeId and activeJob; find and stopActive assume the caller
     * already holds it.
     */
    private val lock = Any()
    private val downloads = mutableListOf<DownloadInfo>()
    private var loaded = false
    /**
     * A non-null value means the one download slot is taken; startNext returns early while it is
     * set.
     */
    private var activeId: Int? = null
    private var activeJob: Job? = null
    /**
     * SupervisorJob means that one download's job failing does not cancel the scope for the
     * downloads after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.MINUTES)
            .build()
    }

    /** Reads the stored list once per process; later calls do nothing. */
    fun loadDownloads(context: Context) {
        synchronized(lock) {
            if (loaded) return
            // loaded is set before parsing, so JSON that cannot be read is not retried; the list
            // starts empty, and the next save overwrites the stored value.
            loaded = true
            val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_DOWNLOADS, null)
            val stored: List<DownloadInfo> = try {
                json?.let { gson.fromJson(it, object : TypeToken<List<DownloadInfo>>() {}.type) } ?: emptyList()
            } catch (e: Exception) {
                Log.e(TAG, "Stored download list unreadable", e)
                emptyList()
            }
            // Entries already in memory are replaced by the stored list.
            downloads.clear()
            downloads.addAll(stored)
            // Nothing runs yet in this process, so a download left running or queued was cut off.
            downloads.filter { it.status == DownloadStatus.DOWNLOADING || it.status == DownloadStatus.PENDING }
                .forEach { it.status = DownloadStatus.PAUSED }
        }
    }

    /** A copy of the list, newest first. */
    fun getDownloads(): List<DownloadInfo> = synchronized(lock) { downloads.sortedByDescending { it.id } }

    /** Queues a download and starts it when none is running. Returns its id. */
    fun enqueueDownload(
        context: Context,
        streamId: Int,
        title: String,
        streamUrl: String,
        coverUrl: String?,
        quality: String = "Standard",
        synopsis: String? = null,
        rating: Double = 0.0,
        certification: String? = null,
        yearStr: String? = null,
        runtime: Int = 0,
        genresStr: String? = null,
        contentType: String = "movie",
        tmdbId: Int = 0,
        posterPath: String? = null,
        backdropPath: String? = null,
        extBackdropUrl: String? = null,
        logoPath: String? = null,
        seriesId: Int = 0,
        seasonNumber: Int = 0,
        episodeNumber: Int = 0
    ): Int {
        val appContext = context.applicationContext
        loadDownloads(appContext)
        val info = synchronized(lock) {
            // The new id is the highest id plus one, for example ids 3 and 7 give 8, and an empty
            // list gives 1. After the top entry is removed, its id can be handed out again.
            val id = (downloads.maxOfOrNull { it.id } ?: 0) + 1
            DownloadInfo(
                id, title, streamUrl, coverUrl, quality, synopsis, rating, certification, yearStr, runtime,
                genresStr, contentType, tmdbId, posterPath, backdropPath, extBackdropUrl, logoPath, streamId,
                seriesId, seasonNumber, episodeNumber,
                filePath = targetFile(appContext, title, streamUrl).absolutePath
            ).also { downloads.add(it) }
        }
        // save takes the lock itself, so it is called outside the synchronized block.
        save(appContext)
        startNext(appContext)
        return info.id
    }

    fun pauseDownload(context: Context, id: Int) {
        val appContext = context.applicationContext
        synchronized(lock) {
            val info = find(id) ?: return
            // Only queued or running downloads can be paused; other states return without saving.
            if (info.status != DownloadStatus.DOWNLOADING && info.status != DownloadStatus.PENDING) return
            info.status = DownloadStatus.PAUSED
            // Cancelling the job frees the slot, so the startNext call below can start the next
            // queued download.
            if (activeId == id) stopActive()
        }
        save(appContext)
        startNext(appContext)
    }

    /** Queues a paused or failed download again; it continues from the bytes already saved. */
    fun resumeDownload(context: Context, id: Int) {
        val appContext = context.applicationContext
        synchronized(lock) {
            val info = find(id) ?: return
            // Only PAUSED or ERROR entries go back in the queue; run later resumes the partial
            // file with a Range request.
            if (info.status != DownloadStatus.PAUSED && info.status != DownloadStatus.ERROR) return
            info.status = DownloadStatus.PENDING
        }
        save(appContext)
        startNext(appContext)
    }

    /** Stops a download for good; its file stays until the caller deletes it. */
    fun cancelDownload(context: Context, id: Int) {
        val appContext = context.applicationContext
        synchronized(lock) {
            val info = find(id) ?: return
            // Completed downloads are left as they are; every other state, paused included,
            // becomes CANCELLED.
            if (info.status == DownloadStatus.COMPLETED) return
            info.status = DownloadStatus.CANCELLED
            if (activeId == id) stopActive()
        }
        save(appContext)
        startNext(appContext)
    }

    fun removeDownload(context: Context, id: Int) {
        val appContext = context.applicationContext
        synchronized(lock) {
            // The job is stopped before the entry is removed; the file is left on disk.
            if (activeId == id) stopActive()
            // An unknown id returns here without saving or broadcasting.
            if (!downloads.removeAll { it.id == id }) return
        }
        save(appContext)
        broadcast(appContext, Intent(ACTION_DOWNLOAD_REMOVED).putExtra("id", id))
        startNext(appContext)
    }

    private fun find(id: Int): DownloadInfo? = downloads.firstOrNull { it.id == id }

    // Caller holds the lock.
    private fun stopActive() {
        // Cancellation is cooperative; run notices it at ensureActive and ends in its
        // CancellationException branch.
        activeJob?.cancel()
        activeJob = null
        activeId = null
    }

    private fun startNext(context: Context) {
        synchronized(lock) {
            if (activeId != null) return
            // The lowest id is the oldest entry in the queue, so downloads run in the order they
            // were queued.
            val next = downloads.filter { it.status == DownloadStatus.PENDING }.minByOrNull { it.id } ?: return
            next.status = DownloadStatus.DOWNLOADING
            activeId = next.id
            activeJob = scope.launch { run(context, next) }
        }
    }

    private suspend fun run(context: Context, info: DownloadInfo) {
        // The path stored at enqueue is normally used; a fresh target is computed only when
        // filePath is null.
        val file = File(info.filePath ?: targetFile(context, info.title, info.url).absolutePath)
        try {
            file.parentFile?.mkdirs()
            // The size of any partial file is the resume point; for example, 10485760 bytes on
            // disk sends "Range: bytes=10485760-".
            val existing = if (file.exists()) file.length() else 0L
            val request = Request.Builder().url(info.url).apply {
                if (existing > 0) header("Range", "bytes=$existing-")
            }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                val body = response.body ?: throw IllegalStateException("Empty response")
                // 206 continues the partial file; a full answer starts it over.
                val append = response.code == 206 && existing > 0
                var downloaded = if (append) existing else 0L
                val length = body.contentLength()
                // On a 206 reply, contentLength counts only the remaining bytes: 4,000,000 saved
                // plus 6,000,000 remaining gives 10,000,000. An unknown length (-1) gives 0, which
                // keeps the reported progress at 0.
                val total = if (length > 0) downloaded + length else 0L
                info.totalBytes = total
                var lastReport = System.currentTimeMillis()
                var bytesSinceReport = 0L
                body.byteStream().use { input ->
                    FileOutputStream(file, append).use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n == -1) break
                            // Checked after each read, so a pause, cancel or remove stops the loop
                            // before the chunk just read is written.
                            coroutineContext.ensureActive()
                            output.write(buffer, 0, n)
                            downloaded += n
                            bytesSinceReport += n
                            val now = System.currentTimeMillis()
                            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                                // Bytes per second over the last interval; for example, 3,000,000
                                // bytes in 600 ms gives 5,000,000.
                                val speed = bytesSinceReport * 1000 / (now - lastReport)
                                report(context, info, downloaded, total, speed)
                                lastReport = now
                                bytesSinceReport = 0L
                            }
                        }
                    }
                }
                info.downloadedBytes = downloaded
                // When the size was unknown, the final byte count becomes the total.
                if (total <= 0) info.totalBytes = downloaded
            }
            synchronized(lock) {
                info.status = DownloadStatus.COMPLETED
                info.progress = 100
                // The slot is cleared only if it still belongs to this download.
                if (activeId == info.id) { activeId = null; activeJob = null }
            }
            save(context)
            broadcast(context, Intent(ACTION_DOWNLOAD_COMPLETE).putExtra("id", info.id))
        } catch (e: CancellationException) {
            // Paused, cancelled or removed: the caller has set the status already.
            save(context)
            // Returning skips startNext, because pause, cancel and remove already call it after
            // stopping the job.
            return
        } catch (e: Exception) {
            Log.e(TAG, "Download ${info.id} failed", e)
            synchronized(lock) {
                info.status = DownloadStatus.ERROR
                // A failure frees the slot, so the startNext call below moves on to the next
                // queued download.
                if (activeId == info.id) { activeId = null; activeJob = null }
            }
            save(context)
            // The error extra is the exception's message, or its class name when the message is
            // null.
            broadcast(context, Intent(ACTION_DOWNLOAD_ERROR).putExtra("id", info.id).putExtra("error", e.message ?: e.javaClass.simpleName))
        }
        // Reached after a completion or an error, never after a cancellation.
        startNext(context)
    }

    private fun report(context: Context, info: DownloadInfo, downloaded: Long, total: Long, speedBps: Long) {
        info.downloadedBytes = downloaded
        // For example, 2,500,000 of 10,000,000 bytes gives 25; with no known total the progress is
        // 0.
        info.progress = if (total > 0) (downloaded * 100 / total).toInt() else 0
        broadcast(
            context,
            Intent(ACTION_DOWNLOAD_PROGRESS)
                .putExtra("id", info.id)
                .putExtra("progress", info.progress)
                .putExtra("downloaded", downloaded)
                .putExtra("total", total)
                .putExtra("speed_bps", speedBps)
        )
    }

    private fun broadcast(context: Context, intent: Intent) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    private fun save(context: Context) {
        // The list is serialised under the lock, and apply then writes it to SharedPreferences in
        // the background.
        val json = synchronized(lock) { gson.toJson(downloads) }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DOWNLOADS, json).apply()
    }

    /**
     * Movies/Downloads/<title with unsafe characters as "_">.<extension of the URL, else mp4>, with "_2", "_3"
     * and so on after the title when that name is already on disk or held by another download.
     */
    private fun targetFile(context: Context, title: String, url: String): File {
        // Uses the app's external Movies folder, or internal filesDir when external storage is
        // unavailable.
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir, "Downloads")
        // "…/99.mkv?token=x" gives "mkv". A last segment with no dot, or an extension that is not
        // 2 to 4 letters or digits, gives "mp4".
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
            .takeIf { it.length in 2..4 && it.all(Char::isLetterOrDigit) } ?: "mp4"
        // For example, "Tom & Jerry: 2" becomes "Tom___Jerry__2".
        val base = title.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        var file = File(dir, "$base.$ext")
        var n = 1
        // Numbering starts at 2: if "X.mp4" is taken, the next candidates are "X_2.mp4", then
        // "X_3.mp4", and so on.
        while (file.exists() || synchronized(lock) { downloads.any { it.filePath == file.absolutePath } }) {
            n++
            file = File(dir, "${base}_$n.$ext")
        }
        return file
    }
}
