package com.brivetor.xtreamplayer.data

/** Emits one "?" placeholder per bound string value. */
private val strInPlaceholder: (Int) -> CharSequence = { "?" }
