/*
 * Closes the time shift dialog without saving any selection.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class EpgTimeshiftCancel(
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
