/*
 * A no-op callback object, used where an action needs nothing done.
 */
package com.brivetor.xtreamplayer

internal object CatchupOffsetDone : () -> Unit {
    override fun invoke() {}
}
