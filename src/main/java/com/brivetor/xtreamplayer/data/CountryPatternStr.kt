/*
 * Joins the country codes into one regex alternation, quoting each so its characters match
 * literally.
 */
package com.brivetor.xtreamplayer.data

import java.util.regex.Pattern

private fun countryPatternStr(): String =
    MovieRepository.countryCodes.joinToString("|") { p: String -> Pattern.quote(p) }
