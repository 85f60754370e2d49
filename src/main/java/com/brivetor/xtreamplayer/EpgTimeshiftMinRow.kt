/*
 * Handles a pick in the minutes row by storing the chosen position in the shared minute index,
 * then redrawing the value label. The stored value is a position in minuteValues, not a minute
 * count.
 */
package com.brivetor.xtreamplayer

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class EpgTimeshiftMinRow(
    private val selectedMinIdx: Ref.IntRef,
    private val valueLabel: TextView,
    private val textSecondary: Int,
    private val accent: Int,
    private val selectedHrs: Ref.IntRef,
    private val minuteValues: IntArray,
    private val isAhead: Ref.BooleanRef
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedMinIdx.element = index
        refreshTimeshiftLabel(
            valueLabel, textSecondary, accent,
            selectedHrs, minuteValues, selectedMinIdx, isAhead
        )
    }
}
