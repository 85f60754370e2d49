/*
 * Live-checks a chat username while it is typed. Blank input clears the status, input that fails
 * local validation shows the error in red, and anything else shows "Checking…" while a delayed
 * coroutine asks ChatRepository. The job, the availability flag and the save button sit in Ref
 * holders shared with the activity, so both sides read and write them in place.
 */
package com.brivetor.xtreamplayer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.chat.ChatUtils
import com.brivetor.xtreamplayer.chat.ChatRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatUsernameTextWatcher(
    private val checkJob: Ref.ObjectRef<Job?>,
    private val statusText: TextView,
    private val isAvailable: Ref.BooleanRef,
    private val textSecondary: Int,
    private val activity: FullscreenPlayerActivity,
    private val saveBtn: Ref.ObjectRef<View?>,
    private val accent: Int,
    private val accentDim: Int,
    private val density: Float
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val input = s?.toString()?.trim().orEmpty()
        // Cancel any pending check first, so a late reply for older text cannot overwrite the
        // status of the current text.
        checkJob.element?.cancel()
        if (input.isEmpty()) {
            statusText.text = ""
            isAvailable.element = false
            activity.updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
            return
        }
        val error = ChatUtils.validateUsername(input)
        if (error != null) {
            statusText.text = "✗  $error"
            statusText.setTextColor(0xFFFF5566.toInt())
            isAvailable.element = false
            activity.updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
            return
        }
        statusText.text = "Checking…"
        statusText.setTextColor(textSecondary)
        // The flag stays false until the server answers, so the save state is pushed now rather
        // than after the check.
        isAvailable.element = false
        activity.updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
        // Debounce typing before asking the server
        checkJob.element = activity.lifecycleScope.launch {
            // Waits 420 ms; a further keystroke cancels this job before the request is sent, so
            // only a pause in typing reaches the server.
            delay(420)
            val available = ChatRepository.checkUsernameAvailable(input)
            // The answer is applied on the main thread, because the status view and save button
            // are handed over for update.
            withContext(Dispatchers.Main) {
                activity.applyUsernameAvailability(
                    available, statusText, isAvailable, saveBtn,
                    accent, accentDim, density
                )
            }
        }
    }
}
