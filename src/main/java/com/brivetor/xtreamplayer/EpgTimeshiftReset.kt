/*
 * Returns the time shift dialog to its start state: ahead, zero hours and the first minute option.
 * It mutates the Ref holders shared with the row handlers and the save action, so a later save
 * reads the reset values.
 */
package com.brivetor.xtreamplayer

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class EpgTimeshiftReset(
    private val currentHrsIdx: Ref.IntRef,
    private val isAhead: Ref.BooleanRef,
    private val selectedHrs: Ref.IntRef,
    private val selectedMinIdx: Ref.IntRef,
    private val hrsPills: List<TextView>,
    private val accentLt: Int,
    private val accent: Int,
    private val selectedBg: Int,
    private val rowBg: Int,
    private val d: Float,
    private val textSelected: Int,
    private val textPrimary: Int,
    private val valueLabel: TextView,
    private val textSecondary: Int,
    private val minuteValues: IntArray
) : () -> Unit {
    override fun invoke() {
        // This is captured before it is overwritten, so the pill that was highlighted can still be
        // redrawn.
        val prevHrs = currentHrsIdx.element

        // All state is changed before any redraw, so the refresh helpers see the reset values.
        isAhead.element = true
        currentHrsIdx.element = 0
        selectedHrs.element = 0
        selectedMinIdx.element = 0

        // Refreshes the previously highlighted pill now that the current index is 0.
        refreshHrsPill(
            currentHrsIdx, hrsPills, accentLt, accent,
            selectedBg, rowBg, d, textSelected, textPrimary, prevHrs, false
        )
        // Then refreshes pill 0. If the previous index was already 0, the same pill is refreshed
        // twice.
        refreshHrsPill(
            currentHrsIdx, hrsPills, accentLt, accent,
            selectedBg, rowBg, d, textSelected, textPrimary, 0, false
        )
        refreshTimeshiftLabel(
            valueLabel, textSecondary, accent,
            selectedHrs, minuteValues, selectedMinIdx, isAhead
        )
    }
}
