/*
 * Same mapping as CastMemberNameOf: a stateless singleton that returns the cast member's name.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameOf2 : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(m: ViewellaApi.CastMember): CharSequence = m.name
}
