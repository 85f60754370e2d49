/*
 * Shows the title logo when logoPath has non-whitespace text, else the fallback title as text.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchShowDetailsActivity.applyShowTitleOrLogo(logoPath: String?, fallbackTitle: String) {
    if (!logoPath.isNullOrBlank()) {
        loadShowTitleLogo(logoPath, fallbackTitle)
    } else {
        showShowTitleText(fallbackTitle)
    }
}
