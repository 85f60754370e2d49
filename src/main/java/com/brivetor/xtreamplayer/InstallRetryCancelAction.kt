/*
 * Zero-argument callback object whose invocation does nothing at all.
 */
package com.brivetor.xtreamplayer

internal object InstallRetryCancelAction : () -> Unit {
        override fun invoke() {}
    }
