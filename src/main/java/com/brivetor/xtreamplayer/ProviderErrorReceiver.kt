/*
 * Shows a single provider-error dialog on the UI thread and falls back to a default message when
 * the broadcast has none.
 */
package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receiver for [MainContainerActivity]. */
class ProviderErrorReceiver(private val activity: MainContainerActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The flag is set before posting, so later broadcasts are dropped while the dialog is
        // pending.
        if (activity.providerErrorShown) return
        activity.providerErrorShown = true
        val error = intent?.getStringExtra("error_message") ?: "Unable to connect to your IPTV provider."
        activity.runOnUiThread { activity.showProviderErrorDialog(error) }
    }
}
