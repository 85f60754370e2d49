/*
 * Yields a creator's name as text, for use as a function wherever names are formatted.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CreatorNameFormatter : (ViewellaApi.Creator) -> CharSequence {
    override fun invoke(creator: ViewellaApi.Creator): CharSequence =
        creator.name
}
