/*
 * Maps a cast member to its name as text, adding nothing else.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object CastMemberNameOnlyFormatter : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(it: ViewellaApi.CastMember) = it.name
}
