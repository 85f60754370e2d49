/*
 * Handles a tap on a provider switch. The new state is written and the cache reloaded on the IO
 * dispatcher, and then the Live TV cache is invalidated. Disabling a provider ends there, and so
 * does enabling one that already has streams. Otherwise the activity's preflight check decides
 * what happens next. A valid result syncs content behind a blocking progress dialog and then
 * re-filters for VOD language. A failed result writes the provider back to disabled, resets the
 * switch and name colors, and shows the reason.
 */
package com.brivetor.xtreamplayer.touch

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Apply a single provider toggle tap: persist the flip, refresh the cache,
 * and — when enabling a previously-empty provider — preflight + sync.
 */
internal suspend fun applyProviderToggle(
    activity: TouchSettingsActivity,
    provider: ProviderCredentialEntity,
    nowEnabled: Boolean,
    toggle: SwitchCompat,
    thumbOff: Int,
    trackOff: Int,
    nameView: TextView,
) {
    val db = AppDatabase.getInstance(activity)

    withContext(Dispatchers.IO) {
        setProviderEnabledAndReload(db, provider, nowEnabled, activity)
    }
    // This runs after the write finishes, on the disable path as well as the enable path.
    LiveTvFragment.invalidateLiveTvCache(activity)

    if (!nowEnabled) return

    val hasData = withContext(Dispatchers.IO) {
        hasProviderData(db, provider)
    }
    if (hasData) return

    val validation = activity.preflightProviderEnable(provider)
    if (validation.isValid) {
        val progressDialog = AlertDialog.Builder(activity)
            .setTitle("Updating ${provider.name}")
            .setMessage("Downloading latest content…")
            .setView(
                ProgressBar(activity).apply {
                    isIndeterminate = true
                    setPadding(40, 20, 40, 20)
                },
            )
            .setCancelable(false)
            .create()
        // The dialog can't be cancelled, so it stays up until the sync returns and it is dismissed
        // below.
        progressDialog.show()

        withContext(Dispatchers.IO) { syncProviderFromRemote(activity) }
        progressDialog.dismiss()
        ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
        return
    }

    withContext(Dispatchers.IO) {
        setProviderDisabled(db, provider, activity)
    }
    // This undoes the user's visual flip, using the off colors the caller supplied.
    toggle.isChecked = false
    toggle.thumbTintList = ColorStateList.valueOf(thumbOff)
    toggle.trackTintList = ColorStateList.valueOf(trackOff)
    nameView.setTextColor(Color.parseColor("#888888"))
    LiveTvFragment.invalidateLiveTvCache(activity)

    // An expired playlist takes precedence over any message, and a generic text is used when there
    // is no message.
    val reason = when {
        validation.isExpired -> "Playlist expired"
        else -> validation.message ?: "Unable to verify playlist"
    }
    AlertDialog.Builder(activity)
        .setTitle(provider.name)
        .setMessage(reason)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
