/*
 * Matches a quality pattern in (, [ or { brackets at the start, plus trailing whitespace.
 */
package com.brivetor.xtreamplayer.data

private fun bracketQualityRegex(): Regex =
    Regex("^[\\[\\(\\{]\\s*(${MovieRepository.qualityPatternStr})\\s*[\\]\\)\\}]\\s*")
