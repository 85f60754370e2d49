/*
 * Predicate true for that exception type and its subclasses, and false for any other throwable,
 * even one whose cause matches.
 */
package com.brivetor.xtreamplayer

import androidx.media3.datasource.HttpDataSource

/** Matches HttpDataSource.InvalidResponseCodeException instances. */
object InvalidResponseCodeFilter : (Throwable) -> Boolean {
    override fun invoke(item: Throwable): Boolean {
        return item is HttpDataSource.InvalidResponseCodeException
    }
}
