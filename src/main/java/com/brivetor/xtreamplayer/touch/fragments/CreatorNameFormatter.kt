/*
 * Maps a creator to its name as text, with nothing else added.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object CreatorNameFormatter : (ViewellaApi.Creator) -> CharSequence {
    override fun invoke(it: ViewellaApi.Creator) = it.name
}
