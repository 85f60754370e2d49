/*
 * Looks up provider streams matching a title by passing it and the content type to the DAO's
 * findByTitleFTS.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

internal suspend fun TouchMovieDetailsActivity.findVersionsByTitle(
    dao: ProviderStreamDao,
    title: String,
    type: ProviderStreamEntity.ContentType,
) = dao.findByTitleFTS(title, type)
