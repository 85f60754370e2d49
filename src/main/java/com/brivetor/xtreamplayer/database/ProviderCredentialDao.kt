/*
 * Declares suspend reads and writes of ProviderCredentialEntity rows keyed by server id, with
 * enabled-only reads and counts alongside the full ones.
 */
package com.brivetor.xtreamplayer.database

/**
 * Every method is a suspend function.
 */
interface ProviderCredentialDao {
    suspend fun getEnabled(): List<ProviderCredentialEntity>

    suspend fun getAll(): List<ProviderCredentialEntity>

    suspend fun getByServerId(serverId: Int): ProviderCredentialEntity?

    suspend fun insertAll(providers: List<ProviderCredentialEntity>)

    suspend fun deleteAll()

    /**
     * Takes a list of server ids and returns Unit.
     */
    suspend fun deleteNotIn(serverIds: List<Int>)

    suspend fun setEnabled(serverId: Int, enabled: Boolean)

    /**
     * Has a nullable return, so callers must handle the case with no match.
     */
    suspend fun getFirstEnabled(): ProviderCredentialEntity?

    suspend fun getCount(): Int

    suspend fun getEnabledCount(): Int
}
