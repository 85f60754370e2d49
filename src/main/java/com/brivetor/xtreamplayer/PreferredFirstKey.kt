/*
 * Sort-key selector giving a pair's first element as Comparable; a null or non-comparable element
 * makes the cast throw.
 */
package com.brivetor.xtreamplayer

private object PreferredFirstKey : (Pair<*, *>) -> Comparable<*> {
    override fun invoke(it: Pair<*, *>): Comparable<*> = it.first as Comparable<*>
}
