/*
 * Singleton function object that maps a cast member to its name, so it can be passed wherever a
 * lambda is expected.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameOf : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(m: ViewellaApi.CastMember): CharSequence = m.name
}
