package com.brivetor.xtreamplayer.fragments

import android.app.Dialog

/**
 * Cancel-button click handler — just dismisses the dialog.
 */
class ChatUsernameCancelAction(
    private val dialog: Dialog
) : () -> Unit {

    /**
     * Only dismisses; nothing is saved and onReady is never called.
     */
    override fun invoke() {
        dialog.dismiss()
    }
}
