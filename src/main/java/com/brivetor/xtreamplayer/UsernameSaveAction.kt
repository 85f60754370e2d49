/*
 * Saves a chosen chat username when the shared availability flag allows it. It stores the name on
 * the active profile in the database, closes the dialog and hands the name to onReady, then writes
 * it to shared preferences and claims it through ChatRepository.
 */
package com.brivetor.xtreamplayer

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

internal class UsernameSaveAction(private val isAvailable: Ref.BooleanRef, private val input: EditText, private val activity: FullscreenPlayerActivity, private val ctx: FullscreenPlayerActivity, private val dialog: Dialog, private val onReady: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        // While the flag is false, invoking this does nothing, and the dialog stays open.
        if (isAvailable.element) {
            val raw = input.text.toString().trim()
            activity.lifecycleScope.launch {
                // With no active profile the database step is skipped. A database error is only
                // logged, and the later steps still run.
                ProfileRepository.activeProfile?.id?.let { pid ->
                    try {
                        AppDatabase.getInstance(activity).profileDao().updateChatUsername(pid, raw)
                    } catch (e: Exception) {
                        Log.e("ChatUsername", "DB save failed", e)
                    }
                }
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    onReady.invoke(raw)
                }
                activity.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit().putString("chat_username", raw).apply()
                ChatRepository.claimUsername(ctx, raw)
            }
        }
    }
}
