/*
 * Runs a full-text title search for provider streams of one content type by passing the stored
 * query and type to findByTitleFTS on the DAO.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

class FtsTitleCoroutine(
    private val dao: ProviderStreamDao,
    private val titleQuery: String,
    private val type: ProviderStreamEntity.ContentType
) {
    suspend fun findFtsMatches(): List<ProviderStreamEntity> {
        return dao.findByTitleFTS(titleQuery, type)
    }
}
