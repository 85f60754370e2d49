/*
 * Renders a sub-genre score as subGenre and score joined by a colon; for example, drama with score
 * 5 gives "drama:5".
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.database.SubGenreScoreEntity

internal object SubGenreScoreSignatureFormatter : (SubGenreScoreEntity) -> CharSequence {
    override fun invoke(item: SubGenreScoreEntity): CharSequence = "${item.subGenre}:${item.score}"
}
