/*
 * Opens a PinDialog in SET mode; the lambda passed to it saves the PIN to the server and shows an
 * "updated" toast.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast
import com.brivetor.xtreamplayer.dialogs.PinDialog

internal class SetAdultPinAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        PinDialog(activity, PinDialog.Mode.SET) {
            activity.savePinToServer()
            Toast.makeText(activity, "Adult PIN updated.", Toast.LENGTH_SHORT).show()
        }.show()
    }
}
