/*
 * Turns a cast member into its name, for use as a plain formatting function.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal object CastMemberNameFormatter : (ViewellaApi.CastMember) -> CharSequence {
    override fun invoke(actor: ViewellaApi.CastMember): CharSequence =
        actor.name
}
