/*
 * Formats a sub-genre score as subGenre:score; for example, sub-genre Drama with score 3 gives
 * Drama:3.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.SubGenreScoreEntity

private object MovieScoreSignatureFormatter : ((SubGenreScoreEntity) -> CharSequence) {
    override fun invoke(it: SubGenreScoreEntity): CharSequence {
        return "${it.subGenre}:${it.score}"
    }
}
