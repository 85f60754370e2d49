package com.brivetor.xtreamplayer.fragments

import android.view.View

/** Focuses the (nullable) search button. */
internal class SearchButtonFocusAction(private val searchButton: View?) : () -> Unit {
    override fun invoke() {
        // A null button means nothing is focused and nothing fails.
        searchButton?.requestFocus()
    }
}
