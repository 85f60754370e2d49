/*
 * Hides the similar-titles placeholder, then calls recalcSpacer after the visibility change.
 */
package com.brivetor.xtreamplayer

import android.view.View

private suspend fun MovieDetailsActivity.hideSimilarPlaceholderB() {
    similarPlaceholder.visibility = View.GONE
    recalcSpacer()
}
