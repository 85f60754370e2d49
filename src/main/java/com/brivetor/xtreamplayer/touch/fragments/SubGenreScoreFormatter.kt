/*
 * Function object that renders a sub-genre score entity as "subGenre:score", e.g. "drama:5".
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.database.SubGenreScoreEntity

internal object SubGenreScoreFormatter : (SubGenreScoreEntity) -> CharSequence {
    override fun invoke(it: SubGenreScoreEntity): CharSequence = "${it.subGenre}:${it.score}"
}
