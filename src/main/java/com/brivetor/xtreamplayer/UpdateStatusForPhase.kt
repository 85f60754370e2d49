/*
 * Maps a sync phase to row status text, and only "indexing" changes it.
 */
package com.brivetor.xtreamplayer

internal fun updateStatusForPhase(phase: String, views: RowViews) {
    when (phase) {
        "indexing" -> {
            views.statusLabel.text = "Indexing"
        }
    }
}
