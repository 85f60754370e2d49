package com.brivetor.xtreamplayer.fragments

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.brivetor.xtreamplayer.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sort, slice to the visible window, and bind to the adapter. Generation-checked so an older
 * render never overwrites a newer one; re-checks the fragment is still attached after the
 * off-main sort.
 */
private suspend fun SearchFragment.renderResults(
    renderId: Long,
    displayLimit: Int,
    sortStartedAtMs: Long,
    filtered: List<SearchResult>,
    query: String,
) {
    // Sort once; take only the rendered window to bind.
    val sorted = withContext(Dispatchers.Default) { sortResults(filtered) }
    // The sort suspends off the main thread, so a newer render may have started meanwhile; a stale
    // result is dropped rather than binding over it.
    if (renderId != renderGeneration) return
    // The fragment can detach during the sort, and its views must not be touched then.
    if (!isAdded) return
    val displayResults = sorted.take(displayLimit)
    val elapsedMs = SystemClock.elapsedRealtime() - sortStartedAtMs
    Log.d(
        "SearchFragment",
        "perf renderSortMs=$elapsedMs filtered=${filtered.size} displayed=${displayResults.size} tab=$currentResultTab sort=$currentSort",
    )

    // This is empty when nothing matched, or when displayLimit is 0.
    if (displayResults.isEmpty()) {
        showEmptyState("No results for \"$query\"")
        tvResultsCount.visibility = View.GONE
        loadMoreContainer.visibility = View.GONE
    } else {
        emptyState.visibility = View.GONE
        rvSearchResults.visibility = View.VISIBLE
        // Genre mode shows the visible window against the full sorted total.
        tvResultsCount.text = if (genreModeActive) {
            "${displayResults.size} of ${sorted.size} results"
        } else {
            "${displayResults.size} results"
        }
        tvResultsCount.visibility = View.VISIBLE
        searchAdapter.setResults(displayResults)
        // Only show Load More when there are still unrendered results in the loaded set.
        loadMoreContainer.visibility =
            if (displayResults.size >= sorted.size) View.GONE else View.VISIBLE
    }
}
