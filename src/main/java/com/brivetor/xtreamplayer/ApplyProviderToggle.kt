/*
 * Saves a provider's enabled flag from the settings screen, then rebuilds the credential cache and
 * clears the Live TV cache so other screens see the change. When a provider is switched on but has
 * no stored streams, it runs preflight validation. If validation passes, a blocking progress
 * dialog stays up during a forced sync. If it fails, the flag, switch and name styling are put
 * back to off and the reason is shown. Database and sync work run on the IO dispatcher, and UI
 * changes happen on the caller's context.
 */
package com.brivetor.xtreamplayer

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the provider's new enabled state. When enabling a provider without cached content,
 * validates it first and either downloads its content or reverts the toggle and explains why.
 */
suspend fun SettingsActivity.applyProviderToggle(
    nowEnabled: Boolean,
    provider: ProviderCredentialEntity,
    enableSwitch: SwitchCompat,
    toggleThumbOff: Int,
    toggleTrackOffColor: Int,
    nameText: TextView
) {
    val db = AppDatabase.getInstance(this)

    // The flag is written before the cache is rebuilt, so initialize reads the new state.
    withContext(Dispatchers.IO) {
        db.providerCredentialDao().setEnabled(provider.serverId, nowEnabled)
        ProviderCredentialCache.initialize(this@applyProviderToggle)
    }
    LiveTvFragment.invalidateLiveTvCache(this@applyProviderToggle)

    if (nowEnabled) {
        // Check if this provider has any cached content; if not, fetch it now
        val hasData = withContext(Dispatchers.IO) {
            // Zero streams for this serverId is the only case that triggers validation. Disabling
            // a provider, or enabling one that already has streams, ends after the write above.
            db.providerStreamDao().getCountByProvider(provider.serverId) > 0
        }
        if (!hasData) {
            val validation = preflightProviderEnable(provider)
            if (validation.isValid) {
                val progress = ProgressBar(this@applyProviderToggle).apply {
                    isIndeterminate = true
                    setPadding(40, 20, 40, 20)
                }
                val refreshDialog = AlertDialog.Builder(this@applyProviderToggle)
                    .setTitle("Updating ${provider.name}")
                    .setMessage("Playlist data is out of date. Downloading latest content\u2026")
                    .setView(progress)
                    .setCancelable(false)
                    .create()
                // The dialog is not cancelable, so it stays up until the sync returns and dismiss
                // runs.
                refreshDialog.show()
                withContext(Dispatchers.IO) {
                    // The progress callback is ignored, so the dialog shows only the indeterminate
                    // bar.
                    ProviderSyncManager.syncFromProvider(
                        this@applyProviderToggle,
                        force = true,
                        callback = { _, _ -> }
                    )
                }
                refreshDialog.dismiss()
                // Re-apply VOD language filters.
                ContentLoadOrchestrator.refilterForVodLanguageChange(this@applyProviderToggle)
            } else {
                // Reject enablement — provider expired or invalid.
                withContext(Dispatchers.IO) {
                    // Undoes the earlier enable write and rebuilds the cache again, so the stored
                    // state matches the reverted switch.
                    db.providerCredentialDao().setEnabled(provider.serverId, false)
                    ProviderCredentialCache.initialize(this@applyProviderToggle)
                }
                enableSwitch.isChecked = false
                // Applies the off colors passed in by the caller, because setting isChecked alone
                // does not restyle the switch here.
                enableSwitch.thumbTintList = ColorStateList.valueOf(toggleThumbOff)
                enableSwitch.trackTintList = ColorStateList.valueOf(toggleTrackOffColor)
                nameText.setTextColor(Color.parseColor("#888888"))
                LiveTvFragment.invalidateLiveTvCache(this@applyProviderToggle)
                // Expiry takes priority over any validation message. For example, isExpired true
                // with a message of "x" still shows "Playlist expired". A null message with no
                // expiry falls back to the generic text.
                val msg = if (validation.isExpired) "Playlist expired" else validation.message ?: "Unable to verify playlist"
                AlertDialog.Builder(this@applyProviderToggle)
                    .setTitle(provider.name)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
