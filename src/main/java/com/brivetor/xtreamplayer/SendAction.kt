/*
 * Sends the trimmed text from the chat input to one channel once it passes validation. The message
 * carries the user id and plan type read from SecurePrefs.
 */
package com.brivetor.xtreamplayer

import android.widget.EditText
import android.widget.Toast
import com.brivetor.xtreamplayer.chat.ChatRepository
import com.brivetor.xtreamplayer.chat.ChatUtils
import com.brivetor.xtreamplayer.security.SecurePrefs

internal class SendAction(private val etInput: EditText, private val activity: FullscreenPlayerActivity, private val channelKey: String, private val username: String) : () -> Unit {
    override fun invoke() {
        val text = etInput.text.toString().trim()
        if (text.isNotEmpty()) {
            val blocked = ChatUtils.validate(text)
            // A non-null result is the reason the text was refused. It is shown to the user and
            // the input keeps its text.
            if (blocked != null) {
                Toast.makeText(this.activity, blocked, Toast.LENGTH_SHORT).show()
            } else {
                val planType = SecurePrefs.getPlanType(this.activity)
                val user = SecurePrefs.getUserId(this.activity)
                ChatRepository.sendMessage(channelKey, user, username, text, planType, SendResultHandler(this.activity))
                // The input is cleared after the send is handed off. SendResultHandler only shows
                // a toast on failure, so the text is not restored.
                etInput.setText("")
            }
        }
    }
}
