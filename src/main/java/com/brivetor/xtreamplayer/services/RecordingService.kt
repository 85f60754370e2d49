/*
 * Records live streams into .ts files in app-specific external storage, running each recording as
 * its own coroutine inside a foreground service. Callers start a recording at once with
 * startRecording, or schedule an alarm broadcast to RecordingAlarmReceiver with scheduleRecording.
 * onStartCommand launches performRecording for each new id and tracks the job in activeRecordings;
 * when a job finishes, its entry is removed and the service stops once the map is empty.
 * performRecording reads the database row, picks the output file and calls streamToFile
 * repeatedly, with backoff, until the stop time; it then writes the final status and broadcasts
 * the result. A partial wake lock is taken in onCreate and released in onDestroy.
 */
package com.brivetor.xtreamplayer.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.brivetor.xtreamplayer.LiveTvSettingsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Foreground service that manages active stream recordings.
 *
 * Each recording is added as a separate coroutine within this service.
 * The service keeps itself alive via a foreground notification as long as
 * any recording is in progress, and stops itself when all recordings finish.
 *
 * Resilience features:
 * - AlarmManager-based scheduling for near-exact recording start times
 * - Partial wake lock to prevent CPU sleep during recording
 * - Auto-reconnection with exponential backoff on stream interruption
 * - Append-mode file output to continue after reconnection
 */
class RecordingService : Service() {

    companion object {
        private const val TAG = "RecordingService"
        private const val CHANNEL_ID = "recording_channel"
        /**
         * One ongoing notification id is shared by every active recording, so the latest text from
         * any recording replaces it; completion notices use this value plus one.
         */
        private const val NOTIFICATION_ID_BASE = 90000
        /**
         * Bytes read per call in streamToFile; the once-per-MB flush test also depends on this
         * value.
         */
        private const val BUFFER_SIZE = 32768

        // Reconnection parameters
        private const val MAX_RECONNECT_ATTEMPTS = 100
        /**
         * Failure backoff starts here and doubles up to MAX_BACKOFF_MS, giving waits of 2, 4, 8,
         * 16, 30, 30 seconds and so on.
         */
        private const val INITIAL_BACKOFF_MS = 2000L
        private const val MAX_BACKOFF_MS = 30000L

        // Intent extras
        const val EXTRA_RECORDING_ID = "recording_id"

        // Broadcast actions
        const val ACTION_RECORDING_STARTED = "com.brivetor.xtreamplayer.RECORDING_STARTED"
        const val ACTION_RECORDING_STOPPED = "com.brivetor.xtreamplayer.RECORDING_STOPPED"
        const val ACTION_RECORDING_ERROR = "com.brivetor.xtreamplayer.RECORDING_ERROR"
        /**
         * Broadcasts reuse the same key as the start intent, so receivers read the id with
         * "recording_id".
         */
        const val EXTRA_RECORDING_ID_BROADCAST = EXTRA_RECORDING_ID

        /**
         * Start recording immediately.
         */
        fun startRecording(context: Context, recordingId: Long) {
            val intent = Intent(context, RecordingService::class.java).apply {
                putExtra(EXTRA_RECORDING_ID, recordingId)
            }
            // On O and later a service started this way must call startForeground promptly;
            // onStartCommand does so before it launches any work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Schedule a recording to start 2 minutes before the given timestamp (in seconds).
         * Uses AlarmManager for near-exact timing.
         * If the start time is already past or within 5 seconds, starts recording immediately.
         */
        fun scheduleRecording(context: Context, recordingId: Long, programStartTimestamp: Long) {
            // Timestamps arrive in seconds; for a program starting at 10000 s, the alarm is set
            // for (10000 - 120) * 1000 = 9,880,000 ms.
            val startTime = (programStartTimestamp - 120) * 1000L  // 2 min before, in millis
            val now = System.currentTimeMillis()

            // A start time up to 5 seconds ahead counts as due, so no alarm is set for it.
            if (startTime <= now + 5000) {  // Within 5 seconds — just start immediately
                startRecording(context, recordingId)
                return
            }

            val alarmIntent = Intent(context, RecordingAlarmReceiver::class.java).apply {
                putExtra(EXTRA_RECORDING_ID, recordingId)
            }
            // The request code is the id truncated to Int, so each recording gets its own
            // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras when the same id is scheduled
            // again.
            val pendingIntent = PendingIntent.getBroadcast(
                context, recordingId.toInt(), alarmIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Without exact-alarm permission the inexact alarm may fire after the planned
                // start, cutting into the two-minute lead.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, startTime, pendingIntent
                    )
                } else {
                    // Fall back to inexact alarm (Android 12+ without exact alarm permission)
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, startTime, pendingIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, startTime, pendingIntent
                )
            }

            Log.d(TAG, "Scheduled recording $recordingId alarm at ${startTime}ms " +
                    "(${(startTime - now) / 1000}s from now)")
        }

        /**
         * Cancel a scheduled recording alarm.
         */
        fun cancelScheduledRecording(context: Context, recordingId: Long) {
            // No extras are needed here, because PendingIntent matching ignores extras and uses
            // the target component and request code, which must equal those used in
            // scheduleRecording.
            val alarmIntent = Intent(context, RecordingAlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, recordingId.toInt(), alarmIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            Log.d(TAG, "Cancelled alarm for recording $recordingId")
        }
    }

    /**
     * SupervisorJob keeps a failure in one recording from cancelling the others that share this
     * scope.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    /**
     * Maps recording id to its running job; it is written from onStartCommand on the main thread
     * and from completion handlers on IO threads.
     */
    private val activeRecordings = ConcurrentHashMap<Long, Job>()
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // The wake lock is taken once per service instance, not once per recording.
        acquireWakeLock()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra yields -1, which the check below rejects.
        val recordingId = intent?.getLongExtra(EXTRA_RECORDING_ID, -1L) ?: -1L
        if (recordingId <= 0) {
            Log.e(TAG, "No valid recording ID provided")
            // If other recordings are still running, the service stays alive and only this request
            // is ignored.
            stopSelfIfIdle()
            return START_NOT_STICKY
        }

        // Start as foreground service immediately
        startForeground(NOTIFICATION_ID_BASE, buildNotification("Preparing recording..."))

        // Skip if already recording this program
        if (activeRecordings.containsKey(recordingId)) {
            // The foreground notification has already been posted, so a duplicate request leaves
            // the running job untouched.
            Log.w(TAG, "Recording $recordingId already active, skipping")
            return START_NOT_STICKY
        }

        // Launch the recording coroutine
        val job = serviceScope.launch {
            performRecording(recordingId)
        }
        // The job is stored before the completion handler is attached; if the job has already
        // finished, invokeOnCompletion runs the handler at once, so the entry is still removed.
        activeRecordings[recordingId] = job
        job.invokeOnCompletion {
            activeRecordings.remove(recordingId)
            stopSelfIfIdle()
        }

        // If the process is killed, the system restarts the service with this intent again, and
        // performRecording appends to the existing file.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        // Cancelling the parent job cancels every recording coroutine; their loops see isActive
        // become false or receive CancellationException.
        serviceJob.cancel()
        releaseWakeLock()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // ── Core recording logic ──────────────────────────────────────────────

    private suspend fun performRecording(recordingId: Long) {
        val db = AppDatabase.getInstance(this)
        val recording = withContext(Dispatchers.IO) {
            db.recordingDao().getById(recordingId)
        }
        if (recording == null) {
            Log.e(TAG, "Recording $recordingId not found in DB")
            return
        }

        val streamUrl = recording.streamUrl
        if (streamUrl.isNullOrBlank()) {
            Log.e(TAG, "Recording $recordingId has no stream URL")
            // Status values written by this service are "error", "recording" and "completed".
            db.recordingDao().updateStatus(recordingId, "error")
            return
        }

        // Calculate stop time: 2 minutes after program ends
        val stopTimeMs = (recording.programEndTimestamp + 120) * 1000L

        // Create output directory
        val storage = LiveTvSettingsActivity.getRecordingStorage(this)
        // The primary volume comes first and removable volumes follow; entries can be null when a
        // volume is unavailable.
        val baseDirs = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_MOVIES)
        // The "usb" setting uses the second volume only when it exists and is mounted; otherwise
        // the primary directory is used.
        val baseDir = if (storage == "usb" && baseDirs.size > 1 && baseDirs[1] != null) {
            baseDirs[1]
        } else {
            baseDirs.firstOrNull() ?: getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        }
        val outputDir = File(baseDir, "Recordings")
        if (!outputDir.exists()) outputDir.mkdirs()

        // Sanitize filename
        val sanitizedTitle = recording.programTitle
            .replace(Regex("[^a-zA-Z0-9._\\- ]"), "")
            .take(80)
        // A title like "Match: A/B!" with start 5000 becomes "MatchAB_5000.ts", so the same
        // program always maps to the same file.
        val fileName = "${sanitizedTitle}_${recording.programStartTimestamp}.ts"
        val outputFile = File(outputDir, fileName)

        // Update DB with file path
        db.recordingDao().updateFilePath(recordingId, outputFile.absolutePath)
        // The path is stored before any bytes arrive, so the row points to the file even if the
        // recording later fails.
        db.recordingDao().updateStatus(recordingId, "recording")

        // Update notification
        updateNotification("Recording: ${recording.programTitle}")

        // Broadcast that recording started
        sendBroadcast(Intent(ACTION_RECORDING_STARTED).apply {
            putExtra(EXTRA_RECORDING_ID_BROADCAST, recordingId)
        })

        Log.d(TAG, "Starting recording $recordingId: ${recording.programTitle}")
        Log.d(TAG, "  Stream URL: $streamUrl")
        Log.d(TAG, "  Output: ${outputFile.absolutePath}")
        Log.d(TAG, "  Stop time: $stopTimeMs (${(stopTimeMs - System.currentTimeMillis()) / 1000}s from now)")

        // The attempt count is never reset, so failures across the whole session count toward
        // MAX_RECONNECT_ATTEMPTS.
        var reconnectAttempt = 0
        var backoffMs = INITIAL_BACKOFF_MS
        var totalBytesWritten = 0L

        // The loop ends at stop time or on cancellation; a clean stream end before stop time leads
        // to a reconnect.
        while (System.currentTimeMillis() < stopTimeMs && coroutineContext.isActive) {
            try {
                // Each call opens a new connection and returns only the bytes from that
                // connection.
                val bytesWritten = streamToFile(streamUrl, outputFile, stopTimeMs)
                totalBytesWritten += bytesWritten

                // If we got here because stopTimeMs was reached, we're done
                if (System.currentTimeMillis() >= stopTimeMs) break

                // Stream ended before stop time — reconnect (append mode)
                reconnectAttempt++
                Log.d(TAG, "Stream ended, reconnecting (attempt $reconnectAttempt, " +
                        "${totalBytesWritten / 1024}KB written)")

                // Short wait if the stream delivered data, otherwise the current backoff
                val waitMs = if (bytesWritten > 0) INITIAL_BACKOFF_MS else backoffMs
                // A stream that delivered data reconnects after 2 s and sets backoff to 4 s; an
                // empty stream waits the current backoff, so repeated empty streams wait 2, 4, 8 s
                // and so on up to the cap.
                delay(waitMs)
                backoffMs = minOf(waitMs * 2, MAX_BACKOFF_MS)

            } catch (e: CancellationException) {
                // Without this rethrow, the generic catch below would swallow cancellation from
                // onDestroy and the loop would keep running.
                throw e // propagate coroutine cancellation
            } catch (e: Exception) {
                reconnectAttempt++
                Log.e(TAG, "Recording error (attempt $reconnectAttempt): ${e.message}")

                if (System.currentTimeMillis() >= stopTimeMs) break

                // The check runs only in the failure path, after at least 101 counted attempts.
                if (reconnectAttempt > MAX_RECONNECT_ATTEMPTS) {
                    Log.e(TAG, "Max reconnect attempts reached for recording $recordingId")
                    break
                }

                // Wait before reconnecting
                val remaining = stopTimeMs - System.currentTimeMillis()
                // The wait is capped at the time left, so the loop never sleeps past the stop
                // time.
                val waitMs = if (remaining > backoffMs) backoffMs else remaining
                if (waitMs > 0) delay(waitMs)
                // Backoff doubles after each failure, capped at 30 s, and is not reset after a
                // successful connection that later fails.
                backoffMs = minOf(backoffMs * 2, MAX_BACKOFF_MS)

                updateNotification("Recording: ${recording.programTitle} (reconnecting...)")
            }
        }

        // ── Recording complete ────────────────────────────────────────
        val status = if (outputFile.exists() && outputFile.length() > 0) "completed" else "error"
        db.recordingDao().updateStatus(recordingId, status)

        // Integer division rounds down, so a recording under 1 MB logs as 0MB.
        val sizeMb = totalBytesWritten / (1024 * 1024)
        Log.d(TAG, "Recording $recordingId finished: $status (${sizeMb}MB)")

        sendBroadcast(Intent(ACTION_RECORDING_STOPPED).apply {
            putExtra(EXTRA_RECORDING_ID_BROADCAST, recordingId)
        })

        if (status == "completed") {
            showCompletionNotification(recording.programTitle)
        }
    }

    /**
     * Stream from the URL to the output file. Returns the number of bytes written.
     * Uses append mode so reconnections continue writing to the same file.
     */
    private suspend fun streamToFile(streamUrl: String, outputFile: File, stopTimeMs: Long): Long {
        return withContext(Dispatchers.IO) {
            // An existing non-empty file is appended to rather than truncated, which keeps data
            // across reconnects and redelivered intents.
            val isAppend = outputFile.exists() && outputFile.length() > 0
            var bytesWritten = 0L

            val url = URL(streamUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            connection.requestMethod = "GET"
            connection.setRequestProperty("User-Agent", "IPTVSmartersPro")
            connection.instanceFollowRedirects = true

            try {
                connection.connect()

                val responseCode = connection.responseCode
                // 206 Partial Content is accepted alongside 200; any other code throws and is
                // handled as a failed attempt.
                if (responseCode != HttpURLConnection.HTTP_OK &&
                    responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    throw Exception("Server returned HTTP $responseCode")
                }

                val inputStream = connection.inputStream
                inputStream.use {
                    val outputStream = FileOutputStream(outputFile, isAppend)
                    val buffer = ByteArray(BUFFER_SIZE)
                    var bytesRead: Int

                    outputStream.use { fos ->
                        while (coroutineContext.isActive && System.currentTimeMillis() < stopTimeMs) {
                            // The read blocks for up to readTimeout (30 s); a timeout throws into
                            // performRecording's catch, and stop time and cancellation are checked
                            // only between reads.
                            bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) break // stream ended
                            fos.write(buffer, 0, bytesRead)
                            bytesWritten += bytesRead
                            // Periodic flush, roughly once per MB
                            if (bytesWritten % (1024 * 1024) < BUFFER_SIZE) {
                                // With full 32 KB reads, the total hits a multiple of 1,048,576
                                // every 32 reads, where the remainder is 0; short reads can make
                                // this fire more than once or skip a megabyte.
                                fos.flush()
                            }
                        }
                        fos.flush()
                    }
                }

                // The count is returned whether the loop ended at stop time, on cancellation or at
                // end of stream.
                bytesWritten
            } finally {
                // The connection is closed even when the response check or a read throws.
                connection.disconnect()
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "iptv:recording"
        ).apply {
            // Max 6 hours
            acquire(6 * 60 * 60 * 1000L)
        }
    }

    private fun releaseWakeLock() {
        wakeLock?.let {
            // A timed lock may already have released itself, and releasing a lock that is not held
            // throws, so isHeld is checked first.
            if (it.isHeld) it.release()
        }
        wakeLock = null
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from O onward; earlier versions ignore CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Recordings",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Active stream recordings"
                setShowBadge(false)
            }
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
        }
    }

    /**
     * Ongoing notification used both for startForeground and for later text updates.
     */
    private fun buildNotification(text: String): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Recording")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }

    private fun updateNotification(text: String) {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Posting under the foreground id replaces the service's ongoing notification in place.
        nm.notify(NOTIFICATION_ID_BASE, buildNotification(text))
    }

    private fun showCompletionNotification(title: String) {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Recording Complete")
            .setContentText(title)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // A separate id keeps this notice visible after stopForeground removes the ongoing one.
        nm.notify(NOTIFICATION_ID_BASE + 1, notification)
    }

    private fun stopSelfIfIdle() {
        if (activeRecordings.isEmpty()) {
            // The ongoing notification is removed along with the foreground state, before the
            // service stops.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }
}
