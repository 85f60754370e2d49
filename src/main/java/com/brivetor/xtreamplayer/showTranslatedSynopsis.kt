/*
 * Replaces the synopsis text with the translated version and makes it visible.
 */
package com.brivetor.xtreamplayer

import android.view.View

private suspend fun MovieDetailsActivity.showTranslatedSynopsis(translated: String) {
    movieSynopsis.text = translated
    movieSynopsis.visibility = View.VISIBLE
}
