/*
 * Joins sub-genre and score with a colon: sub-genre Drama, score 7 gives Drama:7.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.database.SubGenreScoreEntity

private object SubGenreScoreFormatter : (SubGenreScoreEntity) -> CharSequence {
    override fun invoke(it: SubGenreScoreEntity) = "${it.subGenre}:${it.score}"
}
