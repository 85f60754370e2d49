/*
 * Orders countries alphabetically by comparing their names with compareValues.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.Country

internal class CountryNameComparator : Comparator<Country> {
    override fun compare(a: Country, b: Country): Int = compareValues(a.name, b.name)
}
