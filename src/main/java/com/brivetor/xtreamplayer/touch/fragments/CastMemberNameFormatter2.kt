/*
 * Maps a cast member to its name, the same mapping as CastMemberNameOnlyFormatter.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object CastMemberNameFormatter2 : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(it: ViewellaApi.CastMember) = it.name
}
