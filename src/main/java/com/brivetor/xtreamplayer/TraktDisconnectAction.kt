/*
 * Asks for confirmation in an OK/Cancel dialog; on OK it calls TraktManager.disconnect and then
 * shows settings category 8 again.
 */
package com.brivetor.xtreamplayer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.data.TraktManager

class TraktDisconnectAction(private val activity: SettingsActivity) : () -> Unit {

    override fun invoke() {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.trakt_disconnect_button))
            .setMessage(activity.getString(R.string.trakt_disconnect_confirm))
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                onDisconnectConfirmed(activity, dialog, which)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        fun onDisconnectConfirmed(activity: SettingsActivity, dialog: DialogInterface, which: Int) {
            // disconnect runs inside the click handler before showCategory, so the category is
            // rebuilt after disconnect returns.
            TraktManager.disconnect(activity)
            activity.showCategory(8)
        }
    }
}
