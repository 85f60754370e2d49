package com.brivetor.xtreamplayer

/**
 * Callback object that implements a no-argument function with an empty body.
 */
internal object UpdateCancelAction : () -> Unit {
                    override fun invoke() {}
                }
