package com.brivetor.xtreamplayer

/**
 * Stateless singleton callback; calling it has no effect.
 */
internal object UpdateInstallAction : () -> Unit {
                    override fun invoke() {}
                }
