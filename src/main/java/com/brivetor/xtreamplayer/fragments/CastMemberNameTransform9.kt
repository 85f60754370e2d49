/*
 * Function object that maps a cast member to its name, fitting joinToString-style transforms.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

private object CastMemberNameTransform9 : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(it: ViewellaApi.CastMember): CharSequence {
        return it.name
    }
}
