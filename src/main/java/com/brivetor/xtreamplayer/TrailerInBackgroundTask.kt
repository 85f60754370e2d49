/*
 * Starts the trailer by delegating to the activity's playTrailerInBackground.
 */
package com.brivetor.xtreamplayer

internal fun ShowDetailsActivity.startTrailerInBackground() {
    playTrailerInBackground()
}
