/*
 * Loads the live-TV category list grouped by provider and selects a category to open. Repository
 * reads and filtering run in the caller's coroutine context, and UI updates run on the main
 * thread. With more than one provider, the category adapter gets one section per visible server
 * plus a pinned Favourites entry. With one provider, it gets a flat list that starts with a
 * synthetic Favourites category. In both layouts the selected category comes from the saved or
 * pending category id, and that category's channels are then loaded. An empty result or any
 * exception clears the category, channel-name and EPG adapters.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import android.view.View
import com.brivetor.xtreamplayer.adapters.LocationSection
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Internal: loads raw categories grouped by provider.
 * Several providers: one section per visible provider, headed by the provider name.
 * Single provider: flat list after a Favourites entry.
 * Restores the current or pending category if it is still present.
 */
internal suspend fun LiveTvFragment.loadRawProviderCategoriesInternal(context: Context) {
    try {
        // Keyed by provider id; each value pairs the provider's display name with its raw
        // categories.
        val rawGroups: Map<Int, Pair<String, List<com.brivetor.xtreamplayer.api.Category>>> =
            ChannelRepository.getRawCategoriesGroupedByProvider(context)
        val totalCategories = rawGroups.values.sumOf { it.second.size }
        val providerCount = rawGroups.size
        Log.d("LiveTvFragment_EPG", "Raw provider categories: $totalCategories total across $providerCount providers")

        val shouldShowAdultContent = ParentalControlHelper.shouldShowAdultCategory(context)
        // Drops adult categories first if parental control hides them. If the provider has cached
        // visibility, only categories with an entry marked visible stay, sorted by sortOrder. For
        // example, A (visible, order 2), B (hidden) and C (visible, order 1) become [C, A], and a
        // category with no entry is dropped.
        val filterCats: (List<com.brivetor.xtreamplayer.api.Category>, Int) -> List<com.brivetor.xtreamplayer.api.Category> = { cats, providerId ->
            val filtered = if (!shouldShowAdultContent) cats.filter { !ParentalControlHelper.isAdultCategoryName(it.categoryName) } else cats
            val providerVisibility = ChannelRepository.getCachedCategoryVisibility(context, providerId)
            if (providerVisibility != null) {
                filtered.filter { cat ->
                    val vis = providerVisibility[cat.categoryId]
                    vis != null && vis.isVisible
                }.sortedBy { cat ->
                    providerVisibility[cat.categoryId]?.sortOrder ?: Int.MAX_VALUE
                }
            } else {
                // With no cached visibility, categories keep the provider's order.
                filtered
            }
        }

        withContext(Dispatchers.Main) {
            // The fragment can be detached while data loads, so views are only touched if it is
            // still added.
            if (!isAdded) return@withContext
            progressBar.visibility = View.GONE

            if (rawGroups.isEmpty()) {
                categoryAdapter.setCategories(emptyList())
                channelNameAdapter.setChannels(emptyList())
                epgAdapter.setChannels(emptyList())
                return@withContext
            }

            // Several providers need sectioned output; a single provider takes the flat branch
            // below.
            if (rawGroups.size > 1) {
                // Multiple servers: section header is server name
                val pinnedTop = listOf("Favourites" to "FAVOURITES")
                categoryAdapter.setPinnedTopCategories(pinnedTop)

                // Hidden servers get no section; the first visible one gets true for both the
                // index-0 flag and the default expansion.
                val activeProviders = rawGroups.entries.filter { providerEntry ->
                    ChannelRepository.isServerVisible(context, providerEntry.key)
                }
                val sectionList = activeProviders.mapIndexed { idx, srcEntry ->
                    val providerId = srcEntry.key
                    val providerName = srcEntry.value.first
                    val cats = filterCats(srcEntry.value.second, providerId)
                    val sectionId = "PROVIDER_$providerId"
                    LocationSection(
                        sectionId,
                        providerName,
                        idx == 0,
                        isSectionExpanded(sectionId, idx == 0),
                        cats
                    )
                }
                categoryAdapter.setSections(sectionList)
                categoriesLoaded = true

                // Entries are (section code, category id) pairs, with Favourites first, so a
                // restored id can be matched to its section.
                val pinnedEntries = listOf("FAVOURITES" to "Favourites")
                val rawEntries = sectionList.flatMap { section ->
                    section.categories.map { cat -> section.countryCode to cat.categoryId }
                }
                val allEntries = pinnedEntries + rawEntries

                // The default is the first real category, or Favourites if no section has
                // categories. A saved currentCategoryId wins if it is still listed.
                // pendingRestoreCategoryId is tried when the current id is null or no longer
                // listed.
                val firstNonFav = allEntries.find { it.first != "FAVOURITES" }
                var targetEntry = firstNonFav ?: allEntries.last()
                currentCategoryId?.let { savedId ->
                    allEntries.find { it.second == savedId }?.let { targetEntry = it }
                } ?: pendingRestoreCategoryId?.let { restoreId ->
                    allEntries.find { it.second == restoreId }?.let { targetEntry = it }
                }

                val externalCode = targetEntry.first
                val externalId = targetEntry.second
                if (externalCode == "FAVOURITES" || externalId == "Favourites") {
                    categoryAdapter.selectByName("Favourites")
                    loadFavouriteChannels()
                } else {
                    // A code such as "PROVIDER_42" yields provider 42; a code that does not parse
                    // as a number falls back to 0.
                    val providerIdFromCode = externalCode.removePrefix("PROVIDER_").toIntOrNull() ?: 0
                    categoryAdapter.selectCategory(externalCode, externalId)
                    loadRawChannelsForCategory(externalId, providerIdFromCode)
                }
            } else {
                // Single provider: flat list, no wrapper
                val (providerId, providerEntry) = rawGroups.entries.first()
                val categories = filterCats(providerEntry.second, providerId)
                // Favourites is prepended as a synthetic Category so it is always selectable, even
                // when filtering leaves nothing.
                val allCategories = listOf(Category("Favourites", "Favourites", 0)) + categories
                categoryAdapter.setCategories(allCategories)
                categoriesLoaded = true

                val firstCategory = allCategories.find { it.categoryId != "Favourites" }
                var targetCategoryId = firstCategory?.categoryId ?: allCategories.last().categoryId
                // Same restore order as the sectioned branch: current id first, then pending id if
                // the current one is null or missing.
                currentCategoryId?.let { savedId ->
                    allCategories.find { it.categoryId == savedId }?.categoryId?.let { targetCategoryId = it }
                } ?: pendingRestoreCategoryId?.let { restoreId ->
                    allCategories.find { it.categoryId == restoreId }?.categoryId?.let { targetCategoryId = it }
                }

                categoryAdapter.selectByName(targetCategoryId)
                if (targetCategoryId == "Favourites") {
                    loadFavouriteChannels()
                } else {
                    loadRawChannelsForCategory(targetCategoryId)
                }
            }
        }
    } catch (e: Exception) {
        // Any failure in the fetch, filtering or UI update ends here and leaves all lists empty.
        Log.e("LiveTvFragment_EPG", "Error loading raw provider categories", e)
        withContext(Dispatchers.Main) {
            if (!isAdded) return@withContext
            progressBar.visibility = View.GONE
            categoryAdapter.setCategories(emptyList())
            channelNameAdapter.setChannels(emptyList())
            epgAdapter.setChannels(emptyList())
        }
    }
}
