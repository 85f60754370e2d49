/*
 * Opens ShowsGenreDetailActivity for the given section's genre, passing it as the "genre" extra.
 * The captured context must be able to start activities directly.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import android.content.Intent
import com.brivetor.xtreamplayer.ShowsGenreDetailActivity

internal class SeeMoreClickAction(
    private val context: Context,
    private val genreSection: SeriesSection
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, ShowsGenreDetailActivity::class.java).apply {
            putExtra("genre", genreSection.genre)
        }
        context.startActivity(intent)
    }
}
