/*
 * Stores the manage-channels flag in the device_settings preferences of this device only. No
 * profile, Room or server is involved. It always returns true, because apply writes asynchronously
 * and reports no failure.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Per-device setting (manage_channels_enabled), NOT per-profile.
 * Stored only on this device.
 */
suspend fun updateManageChannelsEnabled(context: Context, enabled: Boolean): Boolean = withContext(Dispatchers.IO) {
    context.getSharedPreferences("device_settings", Context.MODE_PRIVATE)
        .edit().putBoolean("manage_channels_enabled", enabled).apply()
    Log.d("ProfileRepository", "updateManageChannelsEnabled=$enabled stored device-locally")
    true
}
