/*
 * Function value that maps a cast member to its name as text.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.ViewellaApi

internal val CachedSeriesCastNameSelector: (ViewellaApi.CastMember) -> CharSequence = { it.name }
