/*
 * Downloads the update APK from a fixed URL into a cache subfolder and returns the saved file.
 * Bytes are streamed in 8 KB chunks, and each chunk switches to the main thread to update the bar,
 * the percent label and the MB label.
 */
package com.brivetor.xtreamplayer

import android.widget.ProgressBar
import android.widget.TextView

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads the update APK into the cache directory, reporting progress on the main thread. */
class ApkDownloadTask(
    private val activity: MainContainerActivity,
    private val trustedUrl: String,
    private val progressBar: ProgressBar,
    private val pctText: TextView,
    private val progressText: TextView,
) {
    suspend fun run(): File {
        val dir = File(activity.cacheDir, "updates").apply { if (!exists()) mkdirs() }
        // Each run writes to the same path, so a new download replaces the file left by an earlier
        // one.
        val outputFile = File(dir, "viewella-update.apk")
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
        // `execute()` blocks the calling thread until the response headers arrive.
        val resp = client.newCall(Request.Builder().url(trustedUrl).build()).execute()
        if (!resp.isSuccessful) {
            resp.close()
            throw Exception("Download failed: ${resp.code}")
        }
        // The response is closed on both early-exit paths; on success, closing the body stream
        // through `use` releases it.
        val body = resp.body ?: run { resp.close(); throw Exception("Empty response") }
        // This is -1 when the server sends no length, so every progress update is skipped and the
        // UI stays unchanged.
        val total = body.contentLength()
        var downloaded = 0L
        body.byteStream().use { input ->
            FileOutputStream(outputFile).use { output ->
                val buf = ByteArray(8192)
                var n: Int
                while (input.read(buf).also { n = it } != -1) {
                    output.write(buf, 0, n)
                    downloaded += n
                    if (total > 0) {
                        // For example, 5,242,880 bytes of 20,971,520 gives 25, shown as "25%" and
                        // "5.0 / 20.0 MB".
                        val pct = (downloaded * 100 / total).toInt()
                        // This switch happens once per chunk read, not on a timer.
                        withContext(Dispatchers.Main) {
                            progressBar.progress = pct
                            pctText.text = "$pct%"
                            progressText.text =
                                "%.1f / %.1f MB".format(downloaded / 1_048_576.0, total / 1_048_576.0)
                        }
                    }
                }
            }
        }
        return outputFile
    }
}
