package com.brivetor.xtreamplayer

import g.h

internal class ExitConfirmAction(
    private val dialog: h,
    private val activity: MainContainerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // finishAffinity also finishes the activities below this one in the same task.
        activity.finishAffinity()
    }
}
