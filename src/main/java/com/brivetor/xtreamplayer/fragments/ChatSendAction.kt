/*
 * Sends chat messages when invoked as a plain function. It trims the input, ignores it when empty,
 * and shows a validation error as a toast. A valid message is sent with the stored plan type and
 * user id, and the input box is then cleared.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.widget.EditText
import android.widget.Toast
import com.brivetor.xtreamplayer.security.SecurePrefs

// ── Send message action ───────────────────────────────────────
internal class ChatSendAction(
    private val etInput: EditText,
    private val ctx: Context,
    private val channelKey: String,
    private val username: String
) : () -> Unit {

    override fun invoke() {
        val text = etInput.text.toString().trim()
        if (text.isEmpty()) return

        // A non-null result is the message shown to the user; the text stays in the box so it can
        // be edited.
        val err = com.brivetor.xtreamplayer.chat.ChatUtils.validate(text)
        if (err != null) {
            Toast.makeText(ctx, err, Toast.LENGTH_SHORT).show()
            return
        }

        val planType = SecurePrefs.getPlanType(ctx)
        val userId   = SecurePrefs.getUserId(ctx)

        com.brivetor.xtreamplayer.chat.ChatRepository.sendMessage(
            channelKey, userId, username, text, planType
        ) { success ->
            if (!success) Toast.makeText(ctx, "Could not send message", Toast.LENGTH_SHORT).show()
        }
        // The box is cleared once the send starts, before the callback reports success.
        etInput.setText("")
    }
}
