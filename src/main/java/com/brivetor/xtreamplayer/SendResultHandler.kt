/*
 * Tells the user about a failed chat send with a short toast. A successful send shows nothing.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast

// Result callback for ChatRepository.sendMessage
internal class SendResultHandler(private val activity: FullscreenPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (!ok) {
            Toast.makeText(this.activity, "Could not send message", Toast.LENGTH_SHORT).show()
        }
    }
}
