/*
 * Stateless singleton function that returns a genre item's name as a CharSequence.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object GenreItemNameOf : (ViewellaApi.GenreItem) -> CharSequence {
    override fun invoke(g: ViewellaApi.GenreItem): CharSequence = g.name
}
