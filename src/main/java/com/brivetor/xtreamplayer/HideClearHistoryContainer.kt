/*
 * Sets the clear-history control to GONE, so it takes no layout space.
 */
package com.brivetor.xtreamplayer

import android.view.View

private fun ShowDetailsActivity.hideClearHistoryContainer() {
    clearHistoryContainer.visibility = View.GONE
}
