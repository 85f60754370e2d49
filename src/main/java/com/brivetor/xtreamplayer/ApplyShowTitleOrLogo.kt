/*
 * Shows the title as a logo when a non-blank path is given, else as plain text.
 */
package com.brivetor.xtreamplayer

internal fun ShowDetailsActivity.applyShowTitleOrLogo(logoPath: String?, fallbackTitle: String) {
    if (!logoPath.isNullOrBlank()) {
        loadShowTitleLogo(logoPath, fallbackTitle)
    } else {
        showShowTitleText(fallbackTitle)
    }
}
