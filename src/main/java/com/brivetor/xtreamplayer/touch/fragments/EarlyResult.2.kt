package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

/** Signature, sections and sub-genres of an early series load. */
internal data class EarlyResult(
    val sig: String,
    val sections: List<SeriesSection>,
    val subGenres: List<String>,
)
