package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.database.AppDatabase

/**
 * Fetches all raw categories (playlists) across ALL provider servers,
 * grouped by server.
 *
 * Queries the channel table for distinct categories rather than the
 * categories table.
 */
internal suspend fun rawCategoriesGroupedByProvider(
    context: Context
): Map<Int, Pair<String, List<Category>>> {
    val db            = AppDatabase.getInstance(context)
    // The in-memory provider cache is used first; enabled providers are read from the database
    // only when that cache is empty.
    val providerCreds = ProviderCredentialCache.getAllProviders().ifEmpty {
        db.providerCredentialDao().getEnabled().map { p ->
            ProviderCredentialCache.ProviderCreds(
                p.serverId, p.name, p.serverUrl,
                p.username, p.password,
                p.providerType, p.portalUrl, p.macAddress
            )
        }
    }
    // With no providers there are no server IDs to query, so the result is an empty map.
    if (providerCreds.isEmpty()) return emptyMap()

    // All server IDs, across every active provider
    val serverIds = providerCreds.map { it.serverId }

    // Distinct (server, category) pairs taken from the stored channel rows.
    val rows = db.channelDao().getDistinctCategoriesByServerIds(serverIds)
    if (rows.isEmpty()) return emptyMap()

    // Server ID -> provider name
    val serverNames = providerCreds.associate { it.serverId to it.name }

    // Group into Map<serverId, Pair<serverName, List<Category>>>
    val result = mutableMapOf<Int, Pair<String, List<Category>>>()
    rows.groupBy { it.serverId }.forEach { (serverId, categoryRows) ->
        val serverName = serverNames[serverId] ?: "Playlist $serverId"
        result[serverId] = Pair(
            serverName,
            categoryRows.map { row ->
                Category(
                    categoryId   = row.categoryId,
                    categoryName = (row.categoryName ?: row.categoryId).trim(),
                    parentId     = null
                )
            }
        )
    }

    return result
}
