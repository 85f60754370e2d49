/*
 * Handles a pick in the direction row of the time shift dialog. It records the direction in the
 * shared flag and redraws the value label from all the shared selections.
 */
package com.brivetor.xtreamplayer

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class EpgTimeshiftDirRow(
    private val isAhead: Ref.BooleanRef,
    private val valueLabel: TextView,
    private val textSecondary: Int,
    private val accent: Int,
    private val selectedHrs: Ref.IntRef,
    private val minuteValues: IntArray,
    private val selectedMinIdx: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Any index other than 1 clears the flag.
        isAhead.element = (index == 1) // index 1 selects "Ahead"
        // The label reads hours, minute index and direction together, so it reflects every current
        // choice.
        refreshTimeshiftLabel(
            valueLabel, textSecondary, accent,
            selectedHrs, minuteValues, selectedMinIdx, isAhead
        )
    }
}
