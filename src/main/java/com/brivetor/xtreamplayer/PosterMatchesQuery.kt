/*
 * Looks up stored provider streams of the given content type whose stream icon filename appears in
 * the given list.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

internal suspend fun findPosterMatches(
    dao: ProviderStreamDao,
    posterFilenames: List<String>,
    type: ProviderStreamEntity.ContentType,
) = dao.findByStreamIconFilenames(posterFilenames, type)
