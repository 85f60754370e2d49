/*
 * Shows the movie title as a logo image or as plain text.
 */
package com.brivetor.xtreamplayer

private suspend fun MovieDetailsActivity.applyMovieTitleOrLogo(logoPath: String?, fallbackTitle: String) {
    if (isDestroyed || isFinishing) return
    // A null or blank logo path falls back to the text title.
    if (!logoPath.isNullOrBlank()) {
        loadMovieTitleLogo(logoPath, fallbackTitle)
    } else {
        showMovieTitleText(fallbackTitle)
    }
}
