/*
 * Validates a chat username on each edit and, for well-formed names, looks up availability after a
 * 420 ms pause, reporting the outcome in a status label and in the Save button's look. State lives
 * in Ref holders shared with the caller: checkJob keeps the pending lookup so the next edit can
 * cancel it, isAvailable holds the current verdict, and saveBtn may be assigned after the watcher
 * is built. Every branch sets isAvailable first and then calls updateChatUsernameSaveState, which
 * styles the button from that flag.
 */
package com.brivetor.xtreamplayer.fragments

import android.text.Editable
import android.text.TextWatcher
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

/**
 * TextWatcher that validates the username as it is typed and, after a
 * 420 ms debounce, checks whether it is available, updating a one-line
 * status label + enabled state of the Save button.
 */
class ChatUsernameTextWatcher(
    private val checkJob: Ref.ObjectRef<Job?>,
    private val statusText: TextView,
    private val isAvailable: Ref.BooleanRef,
    private val textSecondary: Int,
    private val fragment: LiveTvFragment,
    private val saveBtn: Ref.ObjectRef<TextView>,
    private val accent: Int,
    private val accentDim: Int,
    private val density: Float
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes an empty string, so it takes the empty branch below.
        val text = s?.toString()?.trim() ?: ""
        // Cancelling first stops an older lookup from overwriting the label for newer text; typing
        // "ab" then "abc" within 420 ms cancels the "ab" job during its delay, so only "abc" is
        // checked.
        checkJob.element?.cancel()
        if (text.isEmpty()) {
            statusText.text = ""
            isAvailable.element = false
            updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
            return
        }
        // Format gate first — if the client-side validator rejects it,
        // skip the availability check and surface the specific reason.
        val formatError = ChatUtils.validateUsername(text)
        if (formatError != null) {
            statusText.text = "✗  $formatError"
            statusText.setTextColor(0xFFFF5566.toInt())
            isAvailable.element = false
            updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
            return
        }
        statusText.text = "Checking…"
        statusText.setTextColor(textSecondary)
        // Cleared while the lookup runs so the button stays dimmed until a result arrives.
        isAvailable.element = false
        updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
        checkJob.element = fragment.lifecycleScope.launch {
            delay(420)
            // The result has three cases: true, false, or null when availability could not be
            // determined.
            val result = ChatRepository.checkUsernameAvailable(text)
            withContext(Dispatchers.Main) {
                when (result) {
                    true -> {
                        statusText.text = "✓  Available"
                        statusText.setTextColor(0xFF44CC88.toInt())
                        isAvailable.element = true
                    }
                    false -> {
                        statusText.text = "✗  Already taken"
                        statusText.setTextColor(0xFFFF5566.toInt())
                        isAvailable.element = false
                    }
                    null -> {
                        // Availability unknown — allow optimistically
                        statusText.text = "⚠  Couldn't check"
                        statusText.setTextColor(0xFFFFAA44.toInt())
                        isAvailable.element = true
                    }
                }
                updateChatUsernameSaveState(saveBtn, isAvailable, accent, accentDim, density)
            }
        }
    }
}

/** Shows the Save button full in [accent] while the name may be saved, dimmed in [accentDim] otherwise. */
internal fun updateChatUsernameSaveState(
    saveBtn: Ref.ObjectRef<TextView>,
    isAvailable: Ref.BooleanRef,
    accent: Int,
    accentDim: Int,
    density: Float
) {
    // Returns without styling when no button has been assigned to the holder yet.
    val btn = saveBtn.element ?: return
    btn.alpha = if (isAvailable.element) 1.0f else 0.45f
    btn.background = android.graphics.drawable.GradientDrawable().apply {
        setColor(if (isAvailable.element) accent else accentDim)
        // Radius is 10 dp in pixels, e.g. 20 px at density 2.0.
        cornerRadius = 10 * density
    }
}
