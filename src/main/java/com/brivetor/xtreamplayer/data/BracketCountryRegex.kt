/*
 * Matches a country code in (, [ or { brackets at the start, plus trailing whitespace.
 */
package com.brivetor.xtreamplayer.data

private fun bracketCountryRegex(): Regex =
    Regex("^[\\[\\(\\{]\\s*(${MovieRepository.countryPatternStr})\\s*[\\]\\)\\}]\\s*")
