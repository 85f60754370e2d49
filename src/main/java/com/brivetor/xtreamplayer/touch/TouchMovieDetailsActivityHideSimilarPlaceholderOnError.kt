/*
 * Hides the placeholder when loading similar titles fails; the section's visibility is left
 * unchanged.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.hideSimilarPlaceholderOnError() {
    similarPlaceholder.visibility = android.view.View.GONE
}
