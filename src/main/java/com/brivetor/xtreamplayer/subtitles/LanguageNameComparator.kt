/*
 * Orders language codes alphabetically by the display names getLanguageName gives them, not by the
 * codes themselves.
 */
package com.brivetor.xtreamplayer.subtitles

import java.util.Comparator

private class LanguageNameComparator<T>(private val manager: SubtitleManager) : Comparator<String> {
    override fun compare(a: String, b: String): Int =
        compareValues(manager.getLanguageName(a), manager.getLanguageName(b))
}
