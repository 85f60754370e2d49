/*
 * Keeps the stored provider list in step with a list fetched from the API. saveAll reads the
 * stored rows, finds which ids vanished and whether any enabled flag changes, deletes all cached
 * content of vanished providers, writes the incoming providers and removes rows whose ids are
 * absent. The result tells the caller whether the provider set or any enabled flag changed.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import android.util.Log

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.brivetor.xtreamplayer.api.ViewellaApi

@Entity(tableName = "provider_credentials")
data class ProviderCredentialEntity(
    @PrimaryKey val serverId: Int,
    val name: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val providerType: String = "xtream",
    val portalUrl: String? = null,
    val macAddress: String? = null,
    val enabled: Boolean = true
) {
    companion object {
        suspend fun saveAll(context: Context, providers: List<ViewellaApi.IptvProvider>): Boolean {
            val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)
            val dao = db.providerCredentialDao()
            val existing = dao.getAll()
            val existingIds = existing.map { it.serverId }.toSet()
            val existingEnabledMap = existing.associate { it.serverId to it.enabled }
            
            val incomingIds = providers.map { it.id }.toSet()
            // Ids that are stored but not incoming: stored {1,2,3} and incoming {2,3,4} give {1}.
            val idsToPurge = existingIds - incomingIds
            
            val activeStatusChanged = providers.any { newProvider ->
                val oldEnabled = existingEnabledMap[newProvider.id]
                // A non-null isActive wins, with 0 meaning disabled; if it is null the stored flag
                // is kept, and a new provider defaults to enabled, so null over a stored false
                // reports no change.
                val newEnabled = newProvider.isActive?.let { it != 0 } ?: oldEnabled ?: true
                oldEnabled != newEnabled
            }
            
            // Set equality, so a reordered list alone does not trigger a notification.
            val isStructurallyIdentical = existingIds == incomingIds
            val shouldNotify = !isStructurallyIdentical || activeStatusChanged

            // Purge all stored content of providers that are no longer present
            if (idsToPurge.isNotEmpty()) {
                // Each removed id is cleared from six content tables.
                idsToPurge.forEach { id ->
                     db.channelDao().deleteByServerId(id)
                     db.providerStreamDao().deleteByProvider(id)
                     db.filteredMovieDao().deleteByProviderId(id)
                     db.filteredSeriesDao().deleteByProviderId(id)
                     db.movieVersionDao().deleteByProviderId(id)
                     db.seriesVersionDao().deleteByProviderId(id)
                }
                android.util.Log.d("ProviderCredential", "Purged content for removed providers: $idsToPurge")
            }
            
            val toInsert = providers.map {
                val oldEnabled = existingEnabledMap[it.id]
                // Same resolution as the change check above, so the stored flag agrees with the
                // returned result.
                val newEnabled = it.isActive?.let { active -> active != 0 } ?: oldEnabled ?: true
                ProviderCredentialEntity(
                    serverId = it.id,
                    name = it.name,
                    serverUrl = it.serverUrl,
                    username = it.username,
                    password = it.password,
                    providerType = it.providerType,
                    portalUrl = it.portalUrl,
                    macAddress = it.macAddress,
                    enabled = newEnabled
                )
            }
            dao.insertAll(toInsert)
            // Drops credential rows for ids missing from the incoming list, after the new rows are
            // written.
            dao.deleteNotIn(providers.map { it.id })
            
            return shouldNotify
        }
    }
}
