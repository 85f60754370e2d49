/*
 * Closes the dialog first, then hands raw to onReady unchanged.
 */
package com.brivetor.xtreamplayer.fragments

import android.app.Dialog

internal fun submitChatUsername(
    dialog: Dialog,
    onReady: (String) -> Unit,
    raw: String
) {
    dialog.dismiss()
    onReady(raw)
}
