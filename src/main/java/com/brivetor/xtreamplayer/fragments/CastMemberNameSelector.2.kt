/*
 * Returns a cast member's name unchanged, as a function object passed wherever text is needed.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameSelector : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(member: ViewellaApi.CastMember): CharSequence =
        member.name
}
