package com.brivetor.xtreamplayer

import android.widget.LinearLayout
import android.widget.TextView

/**
 * Holds one provider row's spinner row, status text and result tick.
 */
data class RowViews(
    val spinnerRow: LinearLayout,
    val statusLabel: TextView,
    val tick: TextView
)
