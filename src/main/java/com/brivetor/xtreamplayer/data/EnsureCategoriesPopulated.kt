package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CategoryPreferenceEntity

internal suspend fun CategoryPreferenceRepository.ensureCategoriesPopulated(context: Context): List<CategoryPreferenceEntity> {
    // Combined state of all preference entities sharing one (serverId, trimmed name) key
    data class Merged(
        val isVisible: Boolean,
        val sortOrder: Int,
        val ids: MutableList<Long>,
        val canonicalId: Long?
    )

    // With no active profile nothing is read or written.
    val profile = ProfileRepository.getActiveProfile() ?: return emptyList()
    val profileId = profile.id
    val db = AppDatabase.getInstance(context)
    val dao = db.categoryPreferenceDao()
    val existing = dao.getByProfile(profileId)

    // Build set of current server ids linked to the platform
    val serverIds = ProviderCredentialCache.getAllProviders().map { it.serverId }

    // Query distinct categories scoped to linked serverIds:
    // if platform has providers, only include categories from those serverIds; if no providers,
    // fall back to all channels distinct categories.
    val distinct = if (serverIds.isEmpty()) {
        db.channelDao().getAllDistinctCategories()
    } else {
        db.channelDao().getDistinctCategoriesByServerIds(serverIds)
    }

    // Build set of (serverId, normalizedCategoryName) pairs from distinct query
    val distinctSet = distinct.map { Pair(it.serverId, (it.categoryName ?: it.categoryId).trim()) }.toSet()

    // Entities that whitespace-trim to the same (serverId, catName) are considered one logical
    // category; their visibility is combined so a hidden duplicate keeps the category hidden.
    var effectivePrefs = existing
    val hasSpaceDuplicates = existing.groupBy { pref ->
        Pair(pref.serverId, pref.categoryName.trim())
    }.any { it.value.size > 1 }
    // Entries whose trimmed (serverId, name) isn't among the distinct categories are orphaned;
    // trimmed comparison keeps "Bangla Movie" and "Bangla Movie " as the same row.
    // Entries with serverId=0 are checked separately.
    val hasOrphanedEntries = existing.any { pref -> Pair(pref.serverId, pref.categoryName.trim()) !in distinctSet && pref.serverId != 0 }
    val hasServerIdZeroEntries = existing.any { it.serverId == 0 }
    if (hasSpaceDuplicates || hasOrphanedEntries || hasServerIdZeroEntries) {
        // Group distinct categories by trimmed name to find the servers carrying each name
        val trimmedDistinct = distinct.groupBy { (it.categoryName ?: it.categoryId).trim() }
        val trimmedServerByName = trimmedDistinct.mapValues { (_, rows) -> rows.map { it.serverId }.toSet() }

        val effectiveMap = LinkedHashMap<Pair<Int, String>, Merged>()
        for (pref in existing) {
            val trimmedName = pref.categoryName.trim()
            val key = Pair(pref.serverId, trimmedName)
            val current = effectiveMap[key]
            // A row is canonical only if its stored name has no surrounding whitespace. That row
            // is the one kept when duplicates merge.
            val isCanonical = pref.categoryName == trimmedName
            effectiveMap[key] = if (current == null) {
                Merged(
                    isVisible = pref.isVisible,
                    sortOrder = pref.sortOrder,
                    ids = mutableListOf(pref.id),
                    canonicalId = if (isCanonical) pref.id else null
                )
            } else {
                // The id list is shared with the previous Merged value and grows in place.
                current.ids.add(pref.id)
                Merged(
                    isVisible = current.isVisible && pref.isVisible,
                    sortOrder = minOf(current.sortOrder, pref.sortOrder),
                    ids = current.ids,
                    canonicalId = current.canonicalId ?: if (isCanonical) pref.id else null
                )
            }
        }

        // Move preferences with serverId=0 to the first server carrying that name.
        // If the same category exists there, merge visibility and keep the smaller sort order.
        val zeroKeys = effectiveMap.filterKeys { it.first == 0 }
        for ((key, entry) in zeroKeys.entries) {
            val catName = key.second
            val targetIds = trimmedServerByName[catName] ?: emptySet()
            // The first server in set order receives the serverId=0 preference. If no linked
            // server carries the name, the entry is left under 0 and survives, because serverId=0
            // keys are exempt from the orphan check.
            val targetId = targetIds.firstOrNull() ?: continue
            val targetKey = Pair(targetId, catName)
            val target = effectiveMap[targetKey]
            // A missing target counts as visible and as Int.MAX_VALUE, so the moved entry's own
            // visibility and sort order carry over unchanged.
            val mergedVisible = entry.isVisible && (target?.isVisible ?: true)
            val mergedSort = minOf(entry.sortOrder, target?.sortOrder ?: Int.MAX_VALUE)
            val mergedDupes = mutableListOf<Long>().apply {
                addAll(entry.ids)
                if (target != null) addAll(target.ids)
            }
            // Only the target's canonical row is kept. If the target has none, the branch below
            // deletes every merged id and inserts one row under the target server.
            val mergedCanonical = target?.canonicalId
            effectiveMap[targetKey] = Merged(
                isVisible = mergedVisible,
                sortOrder = mergedSort,
                ids = mergedDupes,
                canonicalId = mergedCanonical
            )
            // zeroKeys is a separate map, so removing from effectiveMap here does not disturb this
            // loop.
            effectiveMap.remove(key)
        }

        val toDelete = mutableListOf<Long>()
        val toInsert = mutableListOf<CategoryPreferenceEntity>()
        for ((key, merged) in effectiveMap) {
            val (serverId, catName) = key
            if (Pair(serverId, catName) !in distinctSet && serverId != 0) {
                // Category isn't linked to this platform — delete all entities for it
                toDelete.addAll(merged.ids)
            } else {
                val canonicalId = merged.canonicalId
                if (canonicalId != null) {
                    // Delete non-canonical duplicates, adopt their visibility/sort into canonical
                    toDelete.addAll(merged.ids.filter { it != canonicalId })
                    // The canonical row is written again only when the merged visibility or sort
                    // order differs from what it stores.
                    val canonical = existing.firstOrNull { it.id == canonicalId }
                    if (canonical != null && (canonical.isVisible != merged.isVisible || canonical.sortOrder != merged.sortOrder)) {
                        toInsert.add(canonical.copy(isVisible = merged.isVisible, sortOrder = merged.sortOrder))
                    }
                } else {
                    // No canonical-name entity exists — replace all entities with one under the trimmed name
                    if (merged.ids.isNotEmpty()) {
                        toDelete.addAll(merged.ids)
                        toInsert.add(CategoryPreferenceEntity(
                            profileId = profileId,
                            serverId = serverId,
                            categoryName = catName,
                            isVisible = merged.isVisible,
                            sortOrder = merged.sortOrder
                        ))
                    }
                }
            }
        }
        // Deletes run in batches of 500 ids to keep each statement's parameter list bounded.
        if (toDelete.isNotEmpty()) toDelete.chunked(500).forEach { dao.deleteByIds(it) }
        if (toInsert.isNotEmpty()) dao.insertAll(toInsert)
        if (toDelete.isNotEmpty() || toInsert.isNotEmpty()) {
            Log.d("CategoryPrefRepo", "ensureCategoriesPopulated: cleanup deleted=${toDelete.size} inserted=${toInsert.size}")
        }
        // Re-reading here lets the new-category check see the rows as they are after cleanup.
        effectivePrefs = dao.getByProfile(profileId)
    }

    // Compute effective set (re-read after cleanup if it ran)
    val effectiveSet = effectivePrefs.map { Pair(it.serverId, it.categoryName.trim()) }.toSet()

    // Find new pairs that are not present in the effective preferences
    val newCats = distinct.filter { Pair(it.serverId, (it.categoryName ?: it.categoryId).trim()) !in effectiveSet }
    if (newCats.isNotEmpty()) {
        // New categories are numbered after the highest pre-cleanup sort order, so they land at
        // the end. With existing maximum 7, three new rows get 8, 9 and 10. With no existing rows
        // the numbering starts at 0.
        var maxSort = existing.maxOfOrNull { it.sortOrder } ?: -1
        val toInsert = mutableListOf<CategoryPreferenceEntity>()
        for (row in newCats) {
            val catName = (row.categoryName ?: row.categoryId).trim()
            toInsert.add(CategoryPreferenceEntity(profileId = profileId, serverId = row.serverId, categoryName = catName, isVisible = true, sortOrder = ++maxSort))
        }
        dao.insertAll(toInsert)
    }

    // Return latest prefs
    return dao.getByProfile(profileId)
}
