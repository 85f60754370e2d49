package com.brivetor.xtreamplayer.fragments

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.chat.ChatRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Save-button click handler for the chat username dialog.
 *
 * Defensive: if availability hasn't been confirmed by the debounced
 * checker, skip. Otherwise persist the username under the active
 * profile, fire the completion callback, store it in SharedPreferences
 * and claim it.
 */
class ChatUsernameSaveAction(
    private val isAvailable: Ref.BooleanRef,
    private val input: EditText,
    private val fragment: LiveTvFragment,
    private val ctx: Context,
    private val dialog: Dialog,
    private val onReady: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        Log.d("ChatUsername", "Save clicked, isAvailable=${isAvailable.element}")
        // Save is refused until the watcher sets the flag, so a click while a check is pending or
        // after a taken name does nothing.
        if (!isAvailable.element) {
            Log.d("ChatUsername", "BLOCKED: isAvailable=false")
            return
        }
        // Trimmed the same way as the watcher, so the saved name matches the one that was checked.
        val username = input.text.toString().trim()
        Log.d("ChatUsername", "Launching coroutine for raw='$username'")
        fragment.lifecycleScope.launch {
            Log.d("ChatUsername", "Coroutine started")
            // With no active profile the database write is skipped, but the rest of the steps
            // still run.
            val profileId = ProfileRepository.getActiveProfile()?.id
            Log.d("ChatUsername", "serverId=$profileId")
            // A failed write is only logged; onReady, the preference mirror and the claim still
            // run afterwards.
            try {
                if (profileId != null) {
                    val dao = AppDatabase.getInstance(ctx).profileDao()
                    dao.updateChatUsername(profileId, username)
                    Log.d("ChatUsername", "DB write done")
                } else {
                    Log.e("ChatUsername", "No active profile — username not saved to DB")
                }
            } catch (e: Exception) {
                Log.e("ChatUsername", "DB save failed", e)
            }
            Log.d("ChatUsername", "Calling onReady")
            // The dialog and callback work is switched onto the main thread.
            withContext(Dispatchers.Main) { submitChatUsername(dialog, onReady, username) }

            // Mirror to SharedPreferences.
            ctx.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
                .edit().putString("chat_username", username).apply()

            // Claim the username after onReady has already fired.
            ChatRepository.claimUsername(ctx, username)
        }
    }
}
