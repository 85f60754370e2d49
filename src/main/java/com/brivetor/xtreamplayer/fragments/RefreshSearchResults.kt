package com.brivetor.xtreamplayer.fragments

import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

/**
 * Replaces the search results with the filtered list and refreshes the
 * adapter, if the fragment is still attached.
 */
internal fun refreshSearchResults(
    fragment: LiveTvFragment,
    searchResults: MutableList<ConsolidatedChannel>,
    filtered: List<ConsolidatedChannel>,
    resultsAdapter: RecyclerView.Adapter<*>
) {
    // When detached, the list and adapter stay unchanged.
    if (!fragment.isAdded) return
    // The list is replaced in place, so holders of this reference see the new results.
    searchResults.clear()
    searchResults.addAll(filtered)
    resultsAdapter.notifyDataSetChanged()
}
