package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

internal suspend fun findSeriesByTitle(
    dao: ProviderStreamDao,
    titleQueryFallback: String,
    contentType: ProviderStreamEntity.ContentType
): List<ProviderStreamEntity> {
    // Full-text title lookup filtered by content type; an empty list means no match.
    return dao.findByTitleFTS(titleQueryFallback, contentType)
}
