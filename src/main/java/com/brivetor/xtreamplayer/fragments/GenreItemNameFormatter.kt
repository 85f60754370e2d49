/*
 * Gives a genre item's name as text, for use as a formatting function.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object GenreItemNameFormatter : (ViewellaApi.GenreItem) -> CharSequence {
    override fun invoke(item: ViewellaApi.GenreItem): CharSequence =
        item.name
}
