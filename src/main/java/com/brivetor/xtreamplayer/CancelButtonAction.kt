package com.brivetor.xtreamplayer

/**
 * A shared no-op callback; invoking it has no side effects.
 */
internal object CancelButtonAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
