/*
 * Resolves the programme listings for one channel by trying candidate EPG ids in a fixed order and
 * returning the first non-empty result. The order is the provider id, then the canonical id, then
 * an alias lookup in the active EPG database's epg_channel_map table. If none match and the
 * channel is +1, the code strips "plus1" from those ids and finally tries the parent channel's
 * master record. Each candidate passes through tryIdWithDotStrip and then tryId. A hit is shifted
 * with shiftListingsPlus1 whenever a +1 channel gets a non-plus1 feed.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import java.util.Locale
import java.util.regex.Pattern

/**
 * Returns null both for unknown ids and for ids with no programmes, so callers fall through to the
 * next candidate either way. Membership is tested on the trimmed, lowercased form.
 */
private suspend fun tryId(known: Set<String>, context: Context, id: String): List<EpgListing>? {
    val normalized = id.trim().lowercase(Locale.US)
    if (normalized.isEmpty() || normalized !in known) return null

    val direct = EpgRepository.getProgramsAsListings(context, normalized)
    if (direct.isNotEmpty()) return direct
    return null
}

/**
 * The dot-stripped variant is tried only when it differs from the raw id, which avoids a second
 * identical lookup.
 */
private suspend fun tryIdWithDotStrip(known: Set<String>, context: Context, raw: String): List<EpgListing>? {
    if (raw.isEmpty()) return null
    val direct = tryId(known, context, raw)
    if (direct != null) return direct

    val stripped = EpgRepository.stripDotsFromEpgId(raw)
    if (stripped != null && stripped != raw) {
        return tryId(known, context, stripped)
    }
    return null
}

/**
 * Prefer [providerEpgChannelId], then [canonicalEpgChannelId] if set, else the epg_channel_map alias for [canonicalName].
 * For +1 channels, falls back to the parent channel's EPG (via canonical_channel_master) and shifts it.
 */
internal suspend fun CoroutineScope.resolveEpgForChannel(
    context: Context,
    providerEpgChannelId: String?,
    canonicalEpgChannelId: String?,
    canonicalName: String?,
    isPlus1: Boolean
): List<EpgListing> {
    val known = EpgRepository.getKnownEpgIds(context)
    // With no known ids, nothing could match, so no database work is done.
    if (known.isEmpty()) return emptyList()

    // For example, a +1 channel resolved via "bbc.one.plus1" is returned unshifted, while one
    // resolved via "bbc.one" is shifted.
    fun applyMaybeShift(listings: List<EpgListing>, idUsed: String): List<EpgListing> =
        if (isPlus1 && !idUsed.contains("plus1", ignoreCase = true)) {
            EpgRepository.shiftListingsPlus1(listings)
        } else listings

    val provider = providerEpgChannelId?.trim() ?: ""
    if (provider.isNotEmpty()) {
        tryIdWithDotStrip(known, context, provider)?.let { return applyMaybeShift(it, provider) }
    }

    val canon = canonicalEpgChannelId?.trim() ?: ""
    // A canonical id equal to the provider id was already tried, so it is skipped.
    if (canon.isNotEmpty() && canon != provider) {
        tryIdWithDotStrip(known, context, canon)?.let { return applyMaybeShift(it, canon) }
    }

    if (!canonicalName.isNullOrEmpty()) {
        // Aliases are matched in upper case, so "itv two" is queried as "ITV TWO".
        val alias = canonicalName.uppercase(Locale.US)
        // Any failure opening or querying the database yields null, letting resolution continue to
        // the +1 fallbacks.
        val fromMap = try {
            val epgDb = EpgRepository.openActiveEpgDb(context)
            if (epgDb == null) null else epgDb.use { db ->
                val tblExists = db.rawQuery(
                    "SELECT 1 FROM sqlite_master WHERE type='table' AND name='epg_channel_map' LIMIT 1",
                    null
                ).use { it.moveToFirst() }
                if (!tblExists) {
                    null
                } else {
                    db.rawQuery(
                        "SELECT epg_channel_id FROM epg_channel_map WHERE alias = ? LIMIT 1",
                        arrayOf(alias)
                    ).use { c -> if (c.moveToFirst()) c.getString(0) else null }
                }
            }
        } catch (_: Exception) { null }
        if (!fromMap.isNullOrBlank()) {
            tryIdWithDotStrip(known, context, fromMap)?.let { return applyMaybeShift(it, fromMap) }
        }
    }

    // Plus1 fallback heuristics
    if (!isPlus1) return emptyList()
    val suffixCandidates = listOf(provider, canon)
    for (s in suffixCandidates) {
        if (s.isEmpty()) continue
        // For example, "bbc.one.plus1.uk" becomes "bbc.one.uk". The trim removes any leading or
        // trailing dot left behind.
        val alt = s.replace(".plus1.", ".").replace(".plus1", "")
            .replace("plus1", "").replace("..", ".").trim('.')
        if (alt != s && alt.isNotEmpty()) {
            tryIdWithDotStrip(known, context, alt)?.let { return EpgRepository.shiftListingsPlus1(it) }
        }
    }

    if (canonicalName != null) {
        // Drops a trailing "+1" with optional spaces, so "Channel 4 +1" becomes "Channel 4".
        val parentName = Pattern.compile("\\s*\\+\\s*1\\s*$").matcher(canonicalName).replaceAll("").trim()
        if (parentName.isNotEmpty() && parentName != canonicalName) {
            val master = AppDatabase.getInstance(context).canonicalChannelMasterDao()
                .getByCanonicalName(parentName)
            // The master's provider id is preferred over its epgChannelId. Both are parent feeds,
            // so hits are always shifted.
            val m1 = master?.providerEpgChannelId?.trim() ?: ""
            if (m1.isNotEmpty()) {
                tryIdWithDotStrip(known, context, m1)?.let { return EpgRepository.shiftListingsPlus1(it) }
            }
            val m2 = master?.epgChannelId?.trim() ?: ""
            if (m2.isNotEmpty()) {
                tryIdWithDotStrip(known, context, m2)?.let { return EpgRepository.shiftListingsPlus1(it) }
            }
        }
    }

    return emptyList()
}
