/*
 * Module-wide wrapper that returns the enabled provider credentials from the DAO.
 */
package com.brivetor.xtreamplayer.services

internal suspend fun fetchEnabledProviders(
    providerDao: com.brivetor.xtreamplayer.database.ProviderCredentialDao
): List<com.brivetor.xtreamplayer.database.ProviderCredentialEntity> = providerDao.getEnabled()
