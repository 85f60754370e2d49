/*
 * Groups one provider row's spinner, status label and result mark.
 */
package com.brivetor.xtreamplayer.touch

import android.widget.LinearLayout
import android.widget.TextView

data class RowViews(val spinnerRow: LinearLayout, val statusLabel: TextView, val tick: TextView)
