/*
 * Saves an uncaught exception as a JSON record in private shared preferences and uploads that
 * record on a later call. install wraps the existing default handler once per process. The new
 * handler writes the record before passing the crash on to the previous handler.
 * uploadPendingCrash reads the stored record, needs a token to send it, and clears it only after a
 * successful submit, so a failed upload stays queued for the next attempt. Only one record is
 * held, so a new crash overwrites any record that was never sent.
 */
package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess

object CrashReporter {
    private const val TAG = "CrashReporter"
    private const val PREFS_NAME = "viewella_crash_report"
    private const val KEY_PENDING_CRASH = "pending_crash"
    /**
     * Makes install run once per process, so repeated calls do not wrap this handler around itself
     * and save the same crash twice.
     */
    private val installed = AtomicBoolean(false)

    fun install(context: Context) {
        if (!installed.compareAndSet(false, true)) return
        // The handler lives as long as the process, so it keeps the application context rather
        // than a possibly short-lived one.
        val appContext = context.applicationContext
        // Captured before replacement so the crash still reaches whatever handler was installed
        // earlier.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                savePendingCrash(appContext, thread, throwable)
            } catch (error: Exception) {
                Log.e(TAG, "Failed to persist crash report", error)
            } finally {
                // Hand over to the previous handler, or terminate the process if there is none
                defaultHandler?.uncaughtException(thread, throwable)
                    ?: run {
                        // With no earlier handler, the process is ended directly instead of being
                        // left running after the crash.
                        Process.killProcess(Process.myPid())
                        exitProcess(10)
                    }
            }
        }
    }

    /**
     * Returns false when no record is stored, no token exists or the submit reports failure.
     * Exceptions from submitCrashReport are not caught here and reach the caller.
     */
    suspend fun uploadPendingCrash(context: Context): Boolean = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        // getPendingCrash also deletes a stored string that cannot be parsed, so a corrupt record
        // yields false.
        val payload = getPendingCrash(appContext) ?: return@withContext false
        val accessToken = SecurePrefs.getAnyDeviceOrAuthToken(appContext) ?: return@withContext false
        val success = ViewellaApi.getInstance().submitCrashReport(accessToken, payload)
        if (success) {
            clearPendingCrash(appContext)
            Log.d(TAG, "Pending crash report uploaded")
        }
        success
    }

    fun getPendingCrash(context: Context): JSONObject? {
        val raw = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PENDING_CRASH, null)
            ?: return null
        return try {
            JSONObject(raw)
        } catch (e: Exception) {
            Log.e(TAG, "Invalid pending crash payload", e)
            // Removes the unparseable string so later calls do not fail on it again.
            clearPendingCrash(context)
            null
        }
    }

    fun clearPendingCrash(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_PENDING_CRASH)
            .apply()
    }

    /**
     * Every crash writes to the same key, so only the latest crash is kept.
     */
    private fun savePendingCrash(context: Context, thread: Thread, throwable: Throwable) {
        val payload = JSONObject().apply {
            put("crash_timestamp_ms", System.currentTimeMillis())
            put("crash_timestamp_iso", isoUtcNow())
            put("thread_name", thread.name)
            put("exception_type", throwable.javaClass.name)
            put("message", throwable.message ?: "")
            // Caps the stack trace at 120,000 characters to bound the stored and uploaded size.
            put("stack_trace", Log.getStackTraceString(throwable).take(120_000))
            put("app_version", getAppVersion(context))
            put("package_name", context.packageName)
            put("android_version", android.os.Build.VERSION.RELEASE ?: "")
            put("sdk_int", android.os.Build.VERSION.SDK_INT)
            put("device_model", android.os.Build.MODEL ?: "")
            put("device_manufacturer", android.os.Build.MANUFACTURER ?: "")
            put("device_brand", android.os.Build.BRAND ?: "")
        }
        // commit writes synchronously, unlike apply, so the record is on disk before the process
        // is torn down.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PENDING_CRASH, payload.toString())
            .commit()
    }

    /**
     * Builds "versionName (versionCode)". For example, name "2.1" with code 42 gives "2.1 (42)",
     * and a missing name gives "unknown (42)".
     */
    private fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo.versionName ?: "unknown"
            // longVersionCode exists from API 28. Older releases read the int versionCode instead.
            val code = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            "$version ($code)"
        } catch (_: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, since instances are not safe to share across
     * threads. The output is UTC with a literal Z and whole seconds.
     */
    private fun isoUtcNow(): String {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return format.format(java.util.Date())
    }
}
