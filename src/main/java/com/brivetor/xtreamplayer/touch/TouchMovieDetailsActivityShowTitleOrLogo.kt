/*
 * Shows the plain text title when lp is null or blank. Otherwise it hands the fallback title to
 * bindTitleOrLogo.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.showTitleOrLogo(
    lp: String?,
    fallbackTitle: String,
) {
    if (lp.isNullOrBlank()) {
        movieTitleLogo.visibility = android.view.View.GONE
        movieTitle.visibility = android.view.View.VISIBLE
        movieTitle.text = fallbackTitle
    } else {
        bindTitleOrLogo(fallbackTitle)
    }
}
