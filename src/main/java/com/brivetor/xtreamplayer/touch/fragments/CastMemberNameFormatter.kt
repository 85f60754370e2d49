/*
 * Function object that maps a cast member to its name as a CharSequence.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameFormatter : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(it: ViewellaApi.CastMember): CharSequence = it.name
}
