/*
 * Sync phase listener for one row: only the "indexing" phase changes its status label, on the UI
 * thread.
 */
package com.brivetor.xtreamplayer.touch

internal class PhaseStatusListener(
    private val activity: TouchSettingsActivity,
    private val views: RowViews
) : (String) -> Unit {
    override fun invoke(phase: String) {
        activity.runOnUiThread {
            if (phase == "indexing") { views.statusLabel.text = "Indexing" }
        }
    }
}
