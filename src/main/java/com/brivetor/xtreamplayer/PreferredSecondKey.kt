/*
 * Sort-key selector giving a pair's second element as Comparable; a null or non-comparable element
 * makes the cast throw.
 */
package com.brivetor.xtreamplayer

private object PreferredSecondKey : (Pair<*, *>) -> Comparable<*> {
    override fun invoke(it: Pair<*, *>): Comparable<*> = it.second as Comparable<*>
}
