/*
 * Records the chosen stream format row index in the shared holder for a later save.
 */
package com.brivetor.xtreamplayer

import kotlin.jvm.internal.Ref

internal class PlaybackSettingsFormat(
    private val selectedFmt: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedFmt.element = index
    }
}
