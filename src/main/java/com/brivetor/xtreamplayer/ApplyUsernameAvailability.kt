/*
 * Shows the result of a username availability check in a status label, stores it in a shared flag,
 * then refreshes the save button from that flag.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal fun applyUsernameAvailability(statusText: TextView, isAvailable: Ref.BooleanRef, available: Boolean?, saveBtn: Ref.ObjectRef<out View?>, accent: Int, accentDim: Int, d: Float) {
    if (available == true) {
        statusText.text = "✓  Available"
        statusText.setTextColor(-12268408)
        isAvailable.element = true
    } else if (available == false) {
        statusText.text = "✗  Already taken"
        statusText.setTextColor(-43674)
        isAvailable.element = false
    } else if (available == null) {
        statusText.text = "⚠  Couldn't check"
        statusText.setTextColor(-21948)
        // A failed check (null) leaves the flag true, just like an available name, so an unknown
        // result does not block saving.
        isAvailable.element = true
    }
    FullscreenPlayerActivity.updateSaveState(saveBtn, isAvailable, accent, accentDim, d)
}
