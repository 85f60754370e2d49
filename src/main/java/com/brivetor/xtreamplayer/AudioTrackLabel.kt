/*
 * Maps an audio track option to its label as a callable function.
 */
package com.brivetor.xtreamplayer

private object AudioTrackLabel : (MoviePlayerActivity.AudioTrackOption) -> CharSequence {
    override fun invoke(option: MoviePlayerActivity.AudioTrackOption): CharSequence {
        return option.label
    }
}
