/*
 * Function object that maps a cast member to its name as text.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameOne : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(it: ViewellaApi.CastMember): CharSequence { return it.name }
}
