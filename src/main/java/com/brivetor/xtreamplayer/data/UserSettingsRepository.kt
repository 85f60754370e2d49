/*
 * Keeps integer user settings in step between the app's local shared preferences and a remote HTTP
 * endpoint, authenticating each request with a bearer token from SecurePrefs. pull fetches the
 * server's settings as a key-to-string map, and pullAndApply fetches the same payload but writes a
 * value locally only when its server timestamp is newer than the one recorded at the last sync.
 * pushInt posts one value stamped with the current time in epoch seconds. All three methods run
 * their network calls on Dispatchers.IO through one shared client, and each catches exceptions and
 * logs them rather than throwing.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Syncs user settings (EPG timeshift) with the server.
 *
 * Usage:
 *   // Force-push a setting to server:
 *   UserSettingsRepository.pushInt(context, KEY_EPG_TIMESHIFT_MINUTES, minutes)
 *
 *   // Pull from server and apply:
 *   UserSettingsRepository.pullAndApply(context)
 */
object UserSettingsRepository {

    private const val TAG      = "UserSettingsRepo"
    private const val BASE_URL = "https://settings.example/api"

    // Known setting keys
    const val KEY_EPG_TIMESHIFT_MINUTES = "epg_timeshift_minutes"

    /**
     * Shared by all three methods. A connect or read that stalls past 10 seconds throws, and the
     * calling method's catch block handles it.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Pull latest settings from the server.
     * Returns a map of key → value-string, or null on failure.
     */
    suspend fun pull(context: Context): Map<String, String>? = withContext(Dispatchers.IO) {
        // With no token the request is never sent, and null is returned just as for a failed call,
        // so callers cannot tell the two apart.
        val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return@withContext null
        try {
            val request = Request.Builder()
                .url("$BASE_URL/user_settings.php?action=get")
                .addHeader("Authorization", "Bearer $token")
                .get()
                .build()

            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) {
                    Log.w(TAG, "pull failed: ${resp.code}")
                    return@withContext null
                }
                val body = resp.body?.string() ?: return@withContext null
                val obj  = JSONObject(body)
                // optBoolean defaults to false, so a body without a "success" field counts as a
                // failure.
                if (!obj.optBoolean("success")) return@withContext null

                // A successful response with no "settings" object yields an empty map rather than
                // null, which keeps "nothing stored" distinct from failure.
                val settingsObj = obj.optJSONObject("settings") ?: return@withContext emptyMap()
                val result = mutableMapOf<String, String>()

                // Entries that are not JSON objects are skipped, and a missing "value" becomes an
                // empty string. For example, {"epg_timeshift_minutes":{"value":"60"}} yields
                // epg_timeshift_minutes → "60".
                settingsObj.keys().forEach { key ->
                    val entry   = settingsObj.optJSONObject(key) ?: return@forEach
                    val value   = entry.optString("value", "")
                    result[key] = value
                }

                Log.d(TAG, "pull: ${result.size} settings loaded from server")
                result
            }
        } catch (e: Exception) {
            Log.e(TAG, "pull: " + e.message)
            null
        }
    }

    /**
     * Pull settings from server and apply newer values to local prefs.
     */
    suspend fun pullAndApply(context: Context): Unit = withContext(Dispatchers.IO) {
        val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: return@withContext
        try {
            val request = Request.Builder()
                .url("$BASE_URL/user_settings.php?action=get")
                .addHeader("Authorization", "Bearer $token")
                .get()
                .build()

            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext
                val body = resp.body?.string() ?: return@withContext
                val obj  = JSONObject(body)
                if (!obj.optBoolean("success")) return@withContext

                val settingsObj = obj.optJSONObject("settings") ?: return@withContext
                // This one file holds both the applied values and the per-key "_synced_at"
                // timestamps used to decide whether a server value is newer.
                val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                var dirty = false

                settingsObj.keys().forEach { key ->
                    val entry = settingsObj.optJSONObject(key) ?: return@forEach
                    val serverValue = entry.optString("value", "")
                    // A missing updated_at defaults to 0. Because localTs also defaults to 0, such
                    // an entry is never applied, since 0 > 0 is false.
                    val serverTs    = entry.optLong("updated_at", 0)
                    // Example: if the stored timestamp is 1000 and the server sends 1200, the
                    // value is applied and 1200 is stored, so a later pull carrying 1200 is
                    // skipped.
                    val localTs     = prefs.getLong("usersettings_${key}_synced_at", 0L)

                    // Server is newer → apply
                    if (serverTs > localTs) {
                        when (key) {
                            KEY_EPG_TIMESHIFT_MINUTES -> {
                                // A non-numeric value skips the key before its timestamp is
                                // stored, so the key is evaluated again on the next pull.
                                val v = serverValue.toIntOrNull() ?: return@forEach
                                editor.putInt("epg_timeshift_minutes", v)
                                Log.d(TAG, "Applied server ${key}=${v} (serverTs=${serverTs} > localTs=${localTs})")
                            }
                        }
                        // This runs for any key that passes the timestamp check, including keys
                        // with no case above, which get a timestamp but no value.
                        editor.putLong("usersettings_${key}_synced_at", serverTs)
                        dirty = true
                    }
                }

                // All changes go out in one batched, asynchronous write, and only when something
                // changed.
                if (dirty) editor.apply()
            }
        } catch (e: Exception) {
            Log.e(TAG, "pullAndApply: " + e.message)
        }
    }

    /**
     * Force-push an int value to the server (updates with current timestamp).
     */
    suspend fun pushInt(context: Context, key: String, value: Int): Unit = withContext(Dispatchers.IO) {
        val token = SecurePrefs.getAnyDeviceOrAuthToken(context) ?: run {
            Log.w(TAG, "pushInt: not logged in, skipping cloud sync for " + key)
            return@withContext
        }
        try {
            // These are epoch seconds, the same units pullAndApply compares. The push does not
            // store this stamp locally, so the next pullAndApply finds the server newer and writes
            // the same value back.
            val ts   = System.currentTimeMillis() / 1000
            // Builds the same shape that pull parses, for example
            // {"settings":{"epg_timeshift_minutes":{"value":"30","updated_at":ts}}}.
            val body = JSONObject().apply {
                put("settings", JSONObject().apply {
                    put(key, JSONObject().apply {
                        put("value", value.toString())
                        put("updated_at", ts)
                    })
                })
            }.toString()

            val request = Request.Builder()
                .url("$BASE_URL/user_settings.php?action=set")
                .addHeader("Authorization", "Bearer $token")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()

            // Only the status code is checked and the response body is ignored. A failed push is
            // logged and not retried.
            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) Log.w(TAG, "pushInt $key failed: ${resp.code}")
                else Log.d(TAG, "pushInt $key=$value OK")
            }
        } catch (e: Exception) {
            Log.w(TAG, "pushInt $key: ${e.message}")
        }
    }
}
