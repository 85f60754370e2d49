/*
 * Replaces the synopsis text with the translated string and makes the view visible.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View

/** Muestra la sinopsis traducida. */
private fun TouchShowDetailsActivity.showTranslatedSynopsis(translated: String) {
    showSynopsis.text = translated
    showSynopsis.visibility = View.VISIBLE
}
