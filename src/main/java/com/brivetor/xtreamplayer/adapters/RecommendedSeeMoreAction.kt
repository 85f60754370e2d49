/*
 * Opens HeroCarouselActivity with the "recommended" key from the captured context whenever it is
 * invoked.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import com.brivetor.xtreamplayer.HeroCarouselActivity

internal class RecommendedSeeMoreAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        HeroCarouselActivity.launch(context, "recommended")
    }
}
