package com.brivetor.xtreamplayer

import g.h

internal class ExitCancelAction(
    private val dialog: h
) : () -> Unit {
    override fun invoke() {
        // Only the dialog closes, and the activity keeps running.
        dialog.dismiss()
    }
}
