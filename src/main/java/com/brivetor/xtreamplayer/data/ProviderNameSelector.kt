/*
 * Sort-key selector that orders stream matches by provider name, for Comparable-based sorting.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity

internal object ProviderNameSelector : (Tv24StreamMatchEntity) -> Comparable<*> {
    override fun invoke(it: Tv24StreamMatchEntity): String {
        return it.providerName
    }
}
