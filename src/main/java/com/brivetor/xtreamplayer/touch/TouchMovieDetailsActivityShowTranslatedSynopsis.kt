/*
 * Sets the translated synopsis text and makes the synopsis view visible.
 */
package com.brivetor.xtreamplayer.touch

internal fun TouchMovieDetailsActivity.showTranslatedSynopsis(translated: String) {
    movieSynopsis.text = translated
    movieSynopsis.visibility = android.view.View.VISIBLE
}
