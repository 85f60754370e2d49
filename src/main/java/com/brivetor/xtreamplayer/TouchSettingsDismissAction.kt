/*
 * Action that only closes the touch settings dialog and does nothing else.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class TouchSettingsDismissAction(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
