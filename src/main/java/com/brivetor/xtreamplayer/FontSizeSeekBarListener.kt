/*
 * Turns seek bar progress into a font scale, shows it on the label and applies it live on every
 * change.
 */
package com.brivetor.xtreamplayer

import android.widget.SeekBar
import android.widget.TextView

internal class FontSizeSeekBarListener(
    private val label: TextView,
    private val activity: MainContainerActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress 0 gives 1.0x and each step adds 0.1, so progress 5 gives 1.5x.
        val scale = progress * 0.1f + 1.0f
        label.text = String.format("%.1fx", scale)
        activity.applyFontScaleLive(scale)
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
