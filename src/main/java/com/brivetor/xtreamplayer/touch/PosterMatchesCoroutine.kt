/*
 * Looks up provider streams of one content type whose stream icons match the given poster
 * filenames, delegating the whole query to the DAO.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

class PosterMatchesCoroutine(
    private val dao: ProviderStreamDao,
    private val posterFilenames: List<String>,
    private val type: ProviderStreamEntity.ContentType
) {
    suspend fun findPosterMatches(): List<ProviderStreamEntity> {
        return dao.findByStreamIconFilenames(posterFilenames, type)
    }
}
