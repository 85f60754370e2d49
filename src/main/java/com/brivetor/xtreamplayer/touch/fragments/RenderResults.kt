/*
 * Sorts filtered search results on a background dispatcher and shows the first displayedCount of
 * them. A result set that is out of date is dropped without any UI change.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.view.View

import com.brivetor.xtreamplayer.SearchResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ══════════════════════════════════════════════════════════════
// Render results
// ══════════════════════════════════════════════════════════════

private fun TouchSearchFragment.renderResults(
    renderId: Long,
    query: String,
    filtered: List<SearchResult>
) {
    scope.launch {
        val ordered = withContext(Dispatchers.Default) {
            sortResults(filtered, query)
        }
        // A newer render or a detached fragment makes this result stale, so it is not drawn.
        if (renderId != renderGeneration || !isAdded) return@launch

        val toDisplay = ordered.take(displayedCount)
        if (toDisplay.isEmpty()) {
            showEmptyState("No results for \"$query\"")
            return@launch
        }

        tvEmptyState.visibility = View.GONE
        rvResults.visibility = View.VISIBLE
        tvResultsCount.text = "${toDisplay.size} results"
        tvResultsCount.visibility = View.VISIBLE

        searchAdapter.setResults(toDisplay)
        // For example, 120 sorted results with displayedCount 50 show 50 and keep the button
        // visible.
        btnShowMore.visibility = if (toDisplay.size < ordered.size) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
