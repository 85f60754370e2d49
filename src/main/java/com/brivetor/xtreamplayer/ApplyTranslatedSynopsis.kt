/*
 * Puts the translated text into the synopsis view and makes it visible.
 */
package com.brivetor.xtreamplayer

import android.view.View

internal fun ShowDetailsActivity.applyTranslatedSynopsis(translated: String) {
    showSynopsis.text = translated
    showSynopsis.visibility = View.VISIBLE
}
