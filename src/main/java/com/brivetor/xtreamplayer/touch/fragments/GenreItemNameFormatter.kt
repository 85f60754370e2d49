/*
 * Maps a genre item to its name as text, adding nothing else.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object GenreItemNameFormatter : (ViewellaApi.GenreItem) -> CharSequence {
    override fun invoke(it: ViewellaApi.GenreItem) = it.name
}
