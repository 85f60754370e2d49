/*
 * Builds a regex matching any run of whitespace, so callers can collapse it.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryMultiSpaceRegex : () -> Regex {
    override fun invoke(): Regex = Regex("\\s+")
}
