/*
 * Click action that opens HeroCarouselActivity through its launch helper with the fixed key
 * "recommended".
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import com.brivetor.xtreamplayer.HeroCarouselActivity
import kotlin.jvm.internal.Lambda

internal class RecommendedSeeMoreClick(
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        HeroCarouselActivity.launch(context, "recommended")
    }
}
