/*
 * Sorts EPG listings by ascending start timestamp. A missing start counts as Long.MAX_VALUE, so
 * starts 100, null, 50 order as 50, 100, null.
 */
package com.brivetor.xtreamplayer

class NavigateInfoCardComparator : Comparator<com.brivetor.xtreamplayer.api.EpgListing> {
        override fun compare(a: com.brivetor.xtreamplayer.api.EpgListing, b: com.brivetor.xtreamplayer.api.EpgListing): Int {
            return (a.startTimestamp ?: Long.MAX_VALUE).compareTo(b.startTimestamp ?: Long.MAX_VALUE)
        }

    }
