/*
 * Holds a no-argument callback whose invoke performs no action.
 */
package com.brivetor.xtreamplayer

object ShowSplashUpdateDialogInstallBtn : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // Intentionally does nothing
    }
}
