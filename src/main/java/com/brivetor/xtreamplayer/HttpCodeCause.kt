package com.brivetor.xtreamplayer

/** Returns the cause of the given throwable. */
internal object HttpCodeCause : (Throwable) -> Throwable? {
    /**
     * Yields null when there is no cause, which ends any cause-chain walk.
     */
    override fun invoke(throwable: Throwable): Throwable? {
        return throwable.cause
    }
}
