/*
 * Starts the title logo load only while the activity is neither finishing nor destroyed.
 */
package com.brivetor.xtreamplayer

internal fun MoviePlayerActivity.loadTitleLogoIfAlive(logoUrl: String, movieName: String) {
    if (isFinishing || isDestroyed) return
    loadTitleLogo(logoUrl, movieName)
}
