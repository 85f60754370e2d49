/*
 * A thin suspend wrapper that hands series deletion for one provider to the stream DAO.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * Delete all series for a provider.
 */
suspend fun deleteProviderSeries(dao: ProviderStreamDao, providerId: Int) {
    // Only rows tagged SERIES are removed, so this provider's movie rows stay.
    dao.deleteByProviderAndType(providerId, ProviderStreamEntity.ContentType.SERIES)
}
