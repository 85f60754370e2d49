/*
 * Keeps the credentials of the app's enabled streaming providers in process-wide memory, loaded
 * from the Room database. One set of primary fields mirrors a single provider and decides
 * isLoaded, while a map keyed by server id caches every provider read so far. The suspend
 * resolvers read the database on the IO dispatcher, store what they find, and fall back to the
 * first enabled provider when a server or stream cannot be matched. The blocking variants wrap
 * them in runBlocking for callers outside coroutines. getByServerId and getAllProviders return
 * nothing until initialize or a resolver has filled the map.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ProviderCredentialCache {

    private const val TAG = "ProviderCredentialCache"

    /**
     * The primary fields can be written only inside this object, and set and setPrimary always
     * overwrite all six of them together.
     */
    var serverUrl: String = ""; private set
    var username: String = ""; private set
    var password: String = ""; private set
    var providerType: String = "xtream"; private set
    var portalUrl: String? = null; private set
    var macAddress: String? = null; private set

    data class ProviderCreds(
        val serverId: Int,
        val name: String,
        val serverUrl: String,
        val username: String,
        val password: String,
        val providerType: String = "xtream",
        val portalUrl: String? = null,
        val macAddress: String? = null
    )

    /**
     * An entry with the same serverId replaces the earlier one, so the map holds one record per
     * server.
     */
    private val providers = mutableMapOf<Int, ProviderCreds>()

    /**
     * A portal provider with an empty serverUrl but a non-empty portalUrl still counts as loaded.
     */
    fun isLoaded(): Boolean = serverUrl.isNotEmpty() || !portalUrl.isNullOrEmpty()

    fun clear() {
        serverUrl = ""; username = ""; password = ""
        providerType = "xtream"; portalUrl = null; macAddress = null
        providers.clear()
    }

    /**
     * If initialize finds no enabled rows, the primary fields stay empty and this returns false.
     */
    suspend fun ensureLoaded(context: Context): Boolean {
        if (!isLoaded()) initialize(context)
        return isLoaded()
    }

    fun getByServerId(serverId: Int): ProviderCreds? = providers[serverId]

    private fun toCreds(entity: ProviderCredentialEntity) =
        ProviderCreds(
            serverId = entity.serverId,
            name = entity.name,
            serverUrl = entity.serverUrl,
            username = entity.username,
            password = entity.password,
            providerType = entity.providerType,
            portalUrl = entity.portalUrl,
            macAddress = entity.macAddress
        )

    private fun setPrimary(creds: ProviderCreds) {
        serverUrl = creds.serverUrl; username = creds.username; password = creds.password
        providerType = creds.providerType; portalUrl = creds.portalUrl; macAddress = creds.macAddress
    }

    suspend fun initialize(context: Context) {
        val enabledList = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).providerCredentialDao().getEnabled()
        }
        // The map is cleared before the empty check, so an empty table leaves the map empty but
        // keeps the previous primary fields.
        providers.clear()
        if (enabledList.isEmpty()) { Log.w(TAG, "No enabled providers in Room"); return }
        // The first row in the order the DAO returns becomes primary.
        val first = enabledList.first()
        setPrimary(toCreds(first))
        Log.d(TAG, "Loaded primary provider from Room: ${first.name} (${first.providerType})")

        for (entity in enabledList) {
            val creds = toCreds(entity)
            providers[creds.serverId] = creds
        }
        Log.d(TAG, "Cached " + providers.size + " enabled providers")
    }

    /**
     * Unlike initialize, this adds to the map without clearing it. When no enabled row exists it
     * returns null and leaves the primary fields unchanged.
     */
    suspend fun resolveActive(context: Context): ProviderCreds? {
        val entity = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).providerCredentialDao().getFirstEnabled()
        } ?: return null
        val creds = toCreds(entity)
        setPrimary(creds)
        providers[creds.serverId] = creds
        return creds
    }

    /**
     * When data is loaded, the cached path never reads the database.
     */
    fun resolveActiveBlocking(context: Context): ProviderCreds? {
        if (isLoaded()) {
            // This is the cached provider matching the primary fields. The -1 record covers
            // primary fields with no matching cached entry, such as those filled by set().
            return providers.values.firstOrNull {
                it.serverUrl == serverUrl && it.username == username && it.password == password &&
                    it.providerType == providerType && it.portalUrl == portalUrl && it.macAddress == macAddress
            } ?: ProviderCreds(
                -1, "active", serverUrl, username, password, providerType, portalUrl, macAddress)
        }
        // This blocks the calling thread until the database reads finish. If no enabled row
        // exists, ensureLoaded is tried, and the synthetic -1 record is returned only if that
        // reports data as loaded.
        return runBlocking {
            resolveActive(context) ?: run {
                ensureLoaded(context)
                if (isLoaded()) ProviderCreds(
                    -1, "active", serverUrl, username, password, providerType, portalUrl, macAddress
                ) else null
            }
        }
    }

    suspend fun resolveByServerId(context: Context, serverId: Int): ProviderCreds? {
        val entity = withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).providerCredentialDao().getByServerId(serverId)
        }
        // A record found here is cached but leaves the primary fields as they are. The fallback,
        // resolveActive, does replace them.
        if (entity != null) {
            val creds = toCreds(entity)
            providers[creds.serverId] = creds
            return creds
        }
        return resolveActive(context)
    }

    fun resolveByServerIdBlocking(context: Context, serverId: Int): ProviderCreds? {
        return runBlocking {
            // Any exception from the server-id lookup is retried through resolveActive. An
            // exception thrown there is not caught.
            try { resolveByServerId(context, serverId) } catch (_: Exception) { resolveActive(context) }
        }
    }

    suspend fun resolveCredsForStreamId(context: Context, streamId: Int): ProviderCreds? {
        val serverId = withContext(Dispatchers.IO) {
            // A stream with no channel row maps to 0, and a zero or negative id sends the lookup
            // to the active provider.
            AppDatabase.getInstance(context).channelDao().getByStreamId(streamId)?.serverId ?: 0
        }
        if (serverId <= 0) return resolveActive(context)

        // A cache hit skips the second database read.
        providers[serverId]?.let { return it }
        return resolveByServerId(context, serverId) ?: resolveActive(context)
    }

    fun resolveCredsForStreamIdBlocking(context: Context, streamId: Int): ProviderCreds? {
        return runBlocking {
            try { resolveCredsForStreamId(context, streamId) } catch (_: Exception) { resolveActive(context) }
        }
    }

    /**
     * Only the primary fields change here, not the map, so getByServerId and getAllProviders never
     * see these values.
     */
    fun set(serverUrl: String, username: String, password: String, providerType: String = "xtream", portalUrl: String? = null, macAddress: String? = null) {
        this.serverUrl = serverUrl; this.username = username; this.password = password
        this.providerType = providerType; this.portalUrl = portalUrl; this.macAddress = macAddress
    }

    /**
     * This returns a new list, so later changes to the map do not alter a list already returned.
     */
    fun getAllProviders(): List<ProviderCreds> = providers.values.toList()
}
