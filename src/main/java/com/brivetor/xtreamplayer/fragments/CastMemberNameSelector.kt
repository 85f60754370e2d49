/*
 * Callback that maps a cast member to its name, typed as a CharSequence to fit a joinToString
 * transform.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object CastMemberNameSelector : ((ViewellaApi.CastMember) -> CharSequence) {
    override fun invoke(it: ViewellaApi.CastMember): CharSequence {
        return it.name
    }
}
