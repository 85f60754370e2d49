/*
 * Looks up provider streams with the DAO's full-text title search, limited to the given content
 * type.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

private suspend fun fetchFtsVersions(
    dao: ProviderStreamDao,
    intentTitle: String,
    ct: ProviderStreamEntity.ContentType
) = dao.findByTitleFTS(intentTitle, ct)
