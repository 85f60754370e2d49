/*
 * Function object that has the activity save the PIN to the server, then shows a short
 * confirmation toast.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast

// ── PIN management ────────────────────────────────────────────────────────

internal class PinCreatedAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.savePinToServer()
        Toast.makeText(activity, "Adult PIN created.", Toast.LENGTH_SHORT).show()
    }
}
