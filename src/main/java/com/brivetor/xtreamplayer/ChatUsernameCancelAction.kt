/*
 * Callable action that just dismisses the chat username dialog it was given.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class ChatUsernameCancelAction(private val dialog: Dialog) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}
