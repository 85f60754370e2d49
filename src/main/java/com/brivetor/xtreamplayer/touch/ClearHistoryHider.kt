/*
 * Hides the details screen's clear-history button and removes it from layout.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View

internal fun TouchShowDetailsActivity.hideClearHistoryButton() {
    clearHistoryButton.visibility = View.GONE
}
