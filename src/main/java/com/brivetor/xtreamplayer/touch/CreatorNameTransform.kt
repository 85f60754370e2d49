/*
 * Maps an API creator to its name as a CharSequence.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi

internal fun creatorName(it: ViewellaApi.Creator): CharSequence = it.name
