/*
 * Zero-argument callback that dismisses the given dialog and nothing more.
 */
package com.brivetor.xtreamplayer

import androidx.appcompat.app.AlertDialog

internal class ExitCancelAction(
    private val dialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
