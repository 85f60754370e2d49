package com.brivetor.xtreamplayer.touch

import android.widget.SeekBar
import android.widget.TextView

/**
 * SeekBar listener for the UI font-size dialog.  Maps progress to a
 * multiplier in 0.1 steps from 1.0x and mirrors it in the label in real-time.
 */
internal class FontSizeSeekListener(
    private val label: TextView
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Each progress step adds 0.1. For example, 0 gives 1.0x and 5 gives 1.5x.
        val multiplier = 1.0f + (progress * 0.1f)
        // Formatting uses the default locale, so the label may read "1,5x".
        label.text = String.format("%.1fx", multiplier)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Intentionally empty
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Intentionally empty
    }
}
