package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

/**
 * Full-text title lookup in the local DAO for the given content type.
 */
internal suspend fun findTitleVersions(
    dao: ProviderStreamDao,
    titleQuery: String,
    type: ProviderStreamEntity.ContentType,
) = dao.findByTitleFTS(titleQuery, type)
