/*
 * Runs a channel-name search as the user types in the search dialog. Each text change cancels the
 * running search, which is held in a shared Ref so the owner and later changes see the same job.
 * Queries of at least two characters load every channel off the main thread and filter them. The
 * results then go back to the main thread, where the shared list is refilled and the adapter
 * redrawn.
 */
package com.brivetor.xtreamplayer.fragments

import android.text.Editable
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.StreamQuality
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ChannelSearchWatcher(
    private val searchJob: Ref.ObjectRef<Job?>,
    private val searchResults:  MutableList<ConsolidatedChannel>,
    private val resultsAdapter: ChannelSearchResultsAdapter,
    private val fragment: LiveTvFragment,
    private val ctx: android.content.Context,
) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, i: Int, c: Int, a: Int) {}
    override fun onTextChanged(s: CharSequence?, i: Int, b: Int, c: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A null editable becomes empty text, which takes the short-query branch below.
        val query = editable?.toString()?.trim() ?: ""
        // Cancel the previous search before starting a new one
        searchJob.element?.cancel()
        // For example, "b" clears the results, while "bb" starts a search.
        if (query.length < 2) {
            searchResults.clear(); resultsAdapter.notifyDataSetChanged(); return
        }

        // The view lifecycle scope cancels the search when the view is destroyed; IO keeps the
        // database read off the main thread.
        searchJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // With channel management on, channels come already consolidated; otherwise each
            // stored row becomes a channel with exactly one StreamQuality wrapping a LiveStream
            // built from that row.
            val rawChannels = if (ProfileRepository.isManageChannelsEnabled()) {
                CanonicalChannelRepository.getAllConsolidatedChannels(ctx)
            } else {
                AppDatabase.getInstance(ctx).channelDao().getAll()
                    .map { entity ->
                        val stream = LiveStream(
                            null,
                            entity.name,
                            "live",
                            entity.streamId,
                            entity.streamIcon,
                            entity.epgChannelId,
                            null,
                            entity.categoryId,
                            null,
                            entity.tvArchive,
                            null,
                            entity.tvArchiveDuration,
                        )
                        val quality = StreamQuality(
                            stream,
                            0,
                            entity.quality,
                        )
                        // A missing categoryId is passed as an empty string.
                        ConsolidatedChannel(
                            entity.name,
                            listOf(quality),
                            entity.categoryId ?: "",
                            entity.epgChannelId,
                            entity.epgChannelId,
                            entity.streamId,
                            entity.tvArchive,
                            entity.tvArchiveDuration,
                            entity.streamIcon,
                        )
                    }
            }
            // Matching ignores case, so "bbc" finds "BBC One". distinctBy keeps only the first
            // channel for each exact name, and the sort is case-sensitive. The cap of 50 is
            // applied after sorting, so the first 50 names in sort order are kept.
            val filtered = rawChannels.filter {
                it.name.lowercase().contains(query.lowercase())
            }.distinctBy { it.name }.sortedBy { it.name }.take(50)
            // The list and adapter are used by the UI, so they are updated only on the main
            // thread.
            withContext(Dispatchers.Main) {
                applySearchResults(
                    fragment = fragment,
                    searchResults = searchResults,
                    results = filtered,
                    resultsAdapter = resultsAdapter
                )
            }
        }
    }
}

/** Puts [results] in the dialog's shared list and redraws it, while the fragment is still added. */
private fun applySearchResults(
    fragment: LiveTvFragment,
    searchResults: MutableList<ConsolidatedChannel>,
    results: List<ConsolidatedChannel>,
    resultsAdapter: ChannelSearchResultsAdapter
) {
    // Skips the update once the fragment is detached, since the dialog's list no longer matters
    // then.
    if (!fragment.isAdded) return
    // The list is changed in place because the adapter holds a reference to this same list rather
    // than a copy.
    searchResults.clear()
    searchResults.addAll(results)
    resultsAdapter.notifyDataSetChanged()
}
