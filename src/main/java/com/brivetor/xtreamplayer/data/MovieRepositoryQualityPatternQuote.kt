/*
 * Uses Pattern.quote on a quality indicator so regex metacharacters in it are matched literally.
 */
package com.brivetor.xtreamplayer.data

import java.util.regex.Pattern

internal object MovieRepositoryQualityPatternQuote : (String) -> CharSequence {
    override fun invoke(indicator: String): CharSequence = Pattern.quote(indicator)
}
