/*
 * Opens the parental PIN dialog in SET mode when invoked as a no-argument function, and shows a
 * short confirmation toast from the dialog's callback.
 */
package com.brivetor.xtreamplayer.touch

import android.widget.Toast
import com.brivetor.xtreamplayer.dialogs.PinDialog

internal class ChangePinAction(
    private val activity: TouchSettingsActivity,
) : () -> Unit {

    override fun invoke() {
        val activity: TouchSettingsActivity = this.activity
        PinDialog(activity, PinDialog.Mode.SET) {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "Parental PIN updated.", 0).show()
        }.show()
    }
}
