package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository

/**
 * Orders movie versions by country: the user's country first, then preferred codes, then versions without a code, then the rest.
 */
class PreferredCountryComparator(
    private val activity: MoviePlayerActivity,
    private val preferredCodes: Set<String>
) : Comparator<VodStream> {
    override fun compare(a: VodStream, b: VodStream): Int {
        fun rank(name: String?): Int {
            val cc = MovieRepository.extractCountryCode(name ?: "")
            return when {
                // The user's country wins even when also preferred; a null userCountryCode never
                // matches.
                cc?.equals(activity.userCountryCode, ignoreCase = true) == true -> 0
                cc != null && preferredCodes.contains(cc) -> 1
                cc == null -> 2
                else -> 3
            }
        }

        // Equal ranks return 0, so a stable sort keeps incoming order within a rank.
        return compareValues(rank(a.name), rank(b.name))
    }
}
