/*
 * Downloads an update APK from the given URL into the cache directory, shows progress in a dialog,
 * then hands the file to the activity to install. run drives the flow: it moves the blocking
 * download to the IO dispatcher, while downloadApk switches back to Main for each progress update.
 * On success the dialog shows a finished state. On any exception the dialog is dismissed, the
 * error is shown and logged, and the splash flow continues.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

class DownloadAndInstallUpdateTask
(
    private val pctText: TextView,
    private val detailText: TextView,
    private val subtitle: TextView,
    private val progressBar: ProgressBar,
    private val activity: SplashActivity,
    private val progressDialog: androidx.appcompat.app.AlertDialog,
    private val trustedUrl: String,
) {
    /**
     * Download the APK from [trustedUrl], then launch the system package installer.
     */
    suspend fun run() {
        try {
                // run must start on the main thread, because the view updates after this block
                // touch the UI directly.
                val apkFile = withContext(Dispatchers.IO) {
                downloadApk()
            }

                // Download complete — show the finished state in the dialog.

            pctText.text = "✓"
            detailText.text = "Download complete — installing..."
            subtitle.text = "The system installer will appear shortly"
            progressBar.visibility = View.GONE

                // The install is skipped if the activity is closing, and the APK then stays in the
                // cache.
                if (!activity.isFinishing && !activity.isDestroyed) {
                withContext(Dispatchers.IO) { activity.installApk(apkFile) }
            }

        } catch (e: Exception) {
            // Dismiss the progress popup on failure
            progressDialog.dismiss()

            // Any exception from the download or from installApk ends up here; the toast is shown
            // only while the activity is still alive.
            if (!activity.isFinishing && !activity.isDestroyed) {
                Toast.makeText(
                    activity,
                    "Update failed: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }

            Log.e(activity.TAG, "APK download/install failed", e)
            // Reset the flag and continue to the next screen
            activity.showingUpdateDialog = false
            activity.proceedToDestination()
        }
    }

    /**
     * Download the APK file to the app's cache directory.
     * Runs on IO dispatcher. Updates progress via withContext(Main).
     */
    private suspend fun downloadApk(): File {
        val downloadDir = File(activity.cacheDir, "updates")
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }

        // Because the file name is fixed, each download overwrites the previous file.
        val apkFile = File(downloadDir, "viewella-update.apk")

        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()

        val request = Request.Builder()
            .url(trustedUrl)
            .build()

        val response = client.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw Exception("Download failed: ${response.code}")
        }

        val body = response.body
            ?: throw Exception("Empty response")

        // OkHttp reports -1 when the length is unknown, which turns off the progress updates
        // below.
        val totalBytes = body.contentLength()
        var downloadedBytes = 0L

        body.byteStream().use { input ->
            apkFile.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var bytesRead: Int

                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    if (totalBytes > 0) {
                        // Multiplying before dividing keeps whole percents: 5,242,880 of
                        // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
                        val pct = (downloadedBytes * 100 / totalBytes).toInt()
                        withContext(Dispatchers.Main) {
                            progressBar.progress = pct
                            pctText.text = "$pct%"
                            // Integer division rounds down, so anything under 1 MB shows as 0 MB.
                            detailText.text = "${downloadedBytes / (1024 * 1024)} MB / ${totalBytes / (1024 * 1024)} MB"
                        }
                    }
                }
            }
        }

        return apkFile
    }

}
