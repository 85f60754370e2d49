/*
 * Builds a regex for one leftover separator at the end of a string; the ASCII hyphen is not in its
 * set.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryTrailingSeparatorRegex : () -> Regex {
    override fun invoke(): Regex = Regex("\\s*[|:\u2010-\u2015~>/\u258e\u2503\u2502\u2551\u2506\u2507]\\s*$")
}
