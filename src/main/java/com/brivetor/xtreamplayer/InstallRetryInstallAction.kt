/*
 * Singleton no-argument callback whose invoke body is empty.
 */
package com.brivetor.xtreamplayer

internal object InstallRetryInstallAction : () -> Unit {
        override fun invoke() {}
    }
