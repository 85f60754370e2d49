/*
 * Builds a regex for a trailing span of two four-digit years joined by a dash, such as
 * "(1999-2005)". Groups 1 and 2 capture the years.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryYearRangeRegex : () -> Regex {
    override fun invoke(): Regex = Regex("\\s*\\(?(\\d{4})\\s*[-\u2013]\\s*(\\d{4})\\)?\\s*$")
}
