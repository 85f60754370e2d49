/*
 * File-private wrapper that returns the provider credentials the DAO's getEnabled reports.
 */
package com.brivetor.xtreamplayer.services

import com.brivetor.xtreamplayer.database.ProviderCredentialDao

private suspend fun fetchAllEnabledProviders(
    providerDao: ProviderCredentialDao
): List<com.brivetor.xtreamplayer.database.ProviderCredentialEntity> = providerDao.getEnabled()
