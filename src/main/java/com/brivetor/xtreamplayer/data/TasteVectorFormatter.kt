/*
 * Formats a Float with exactly four decimals in US locale, so 0.5f becomes "0.5000".
 */
package com.brivetor.xtreamplayer.data

import java.util.Locale

private object TasteVectorFormatter : (Float) -> CharSequence {
    override fun invoke(f: Float): CharSequence = String.format(Locale.US, "%.4f", f)
}
