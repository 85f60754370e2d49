/*
 * Records the chosen user-agent row, showing the custom input only for the last row and hiding it
 * for every other row.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

internal class PlaybackSettingsUa(
    private val selectedUa: Ref.IntRef,
    private val customUaInput: EditText,
    private val uaLabels: List<String>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedUa.element = index
        customUaInput.visibility = if (index == uaLabels.lastIndex) View.VISIBLE else View.GONE
    }
}
