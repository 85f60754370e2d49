/*
 * Escapes a string as a regex literal so its characters match exactly inside a larger pattern.
 */
package com.brivetor.xtreamplayer.data

import java.util.regex.Pattern

internal object SeriesRepositoryCountryAlt :
    (kotlin.String) -> kotlin.CharSequence {
  override fun invoke(it: kotlin.String): kotlin.CharSequence = Pattern.quote(it)
}
