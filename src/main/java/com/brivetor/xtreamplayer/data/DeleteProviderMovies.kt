/*
 * A thin suspend wrapper that hands movie deletion for one provider to the stream DAO.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

/**
 * Delete all movies for a provider.
 */
suspend fun deleteProviderMovies(dao: ProviderStreamDao, providerId: Int) {
    // Only rows tagged MOVIE are removed, so this provider's series rows stay.
    dao.deleteByProviderAndType(providerId, ProviderStreamEntity.ContentType.MOVIE)
}
