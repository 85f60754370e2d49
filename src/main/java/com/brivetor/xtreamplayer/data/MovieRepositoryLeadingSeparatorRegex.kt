/*
 * Builds a regex matching a separator at the start, such as "| " or " - ", with whitespace on both
 * sides.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryLeadingSeparatorRegex : () -> Regex {
    override fun invoke(): Regex = Regex("^\\s*[|:\u2010-\u2015~>/\u258e\u2503\u2502\u2551\u2506\u2507-]\\s*")
}
