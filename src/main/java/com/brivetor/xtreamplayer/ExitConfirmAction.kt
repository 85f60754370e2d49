/*
 * Zero-argument callback that dismisses the dialog, then finishes the activity and those below it
 * that share its task affinity.
 */
package com.brivetor.xtreamplayer

import androidx.appcompat.app.AlertDialog

internal class ExitConfirmAction(
    private val dialog: AlertDialog,
    private val activity: MainContainerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.finishAffinity()
    }
}
