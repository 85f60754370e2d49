/*
 * Maps any throwable to its cause, or to null when it has no cause.
 */
package com.brivetor.xtreamplayer

internal object HttpCodeCauseMapper : Function1<Throwable, Throwable?> {
    override fun invoke(err: Throwable): Throwable? = err.cause
}
