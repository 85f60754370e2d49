/*
 * See-more action for a genre section: the "Trending Now" section opens the hero carousel with
 * "trending", and any other genre opens GenreDetailActivity with the genre name as the "genre"
 * extra.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import android.content.Intent
import com.brivetor.xtreamplayer.GenreDetailActivity
import com.brivetor.xtreamplayer.HeroCarouselActivity
import kotlin.jvm.internal.Lambda

internal class SeeMoreClick(
    private val genreSection: GenreSection,
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The match is exact and case-sensitive, so a title spelled any other way falls through to
        // the genre screen.
        if (genreSection.genre == "Trending Now") {
            HeroCarouselActivity.launch(context, "trending")
        } else {
            val intent = Intent(context, GenreDetailActivity::class.java).apply {
                putExtra("genre", genreSection.genre)
            }
            context.startActivity(intent)
        }
    }
}
