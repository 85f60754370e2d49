/*
 * Orders VodLanguage items by displayName with compareValues; any other element type fails the
 * cast with ClassCastException.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.CountryHelper

class VodLanguageComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = o1 as CountryHelper.VodLanguage
        val l2 = o2 as CountryHelper.VodLanguage
        return compareValues(l1.displayName, l2.displayName)
    }
}
