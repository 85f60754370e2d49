package com.brivetor.xtreamplayer.fragments

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.R

internal fun StreamingPlatformFragment.applyDisplayedContent(
    tabSnapshot: Int,
    payload: StreamingPlatformFragment.DisplayPayload
) {
    // Drops stale payloads: fragment detached, tab changed since the snapshot was taken, or
    // adapter not yet created.
    if (!isAdded || tabSnapshot != currentTab || !isGenreAdapterInitialized()) return
    
    genreAdapter.setTrendingItems(payload.trendingTitle, payload.trendingItems)
    
    // Store all sections and reset visible count
    allSectionsForTab = payload.sections
    visibleSectionCount = 10  // Reset to show first 10 sections
    
    // Show only first 10 sections on first load
    applyVisibleSections()
    
    // Show/hide empty message based on whether sections exist
    if (payload.sections.isEmpty()) {
        emptyMessage.visibility = View.VISIBLE
        contentGrid.visibility = View.GONE
    } else {
        emptyMessage.visibility = View.GONE
        contentGrid.visibility = View.VISIBLE
    }
    
    // Cleared only when items exist, so an empty payload keeps initial focus pending for a later
    // one.
    if (pendingInitialFocus && genreAdapter.itemCount > 0) {
        pendingInitialFocus = false
        // Posted so layout creates view holders first; a null lookup just skips focusing.
        contentGrid.post {
            // Focus the first item of the first genre row
            val firstChild = contentGrid.findViewHolderForAdapterPosition(0)
            val firstGenreGrid = firstChild?.itemView?.findViewById<RecyclerView>(R.id.rvMovies)
            firstGenreGrid?.getChildAt(0)?.requestFocus()
        }
    }
}

// Reading an uninitialized lateinit property throws, so probe it instead
private fun StreamingPlatformFragment.isGenreAdapterInitialized(): Boolean =
    try {
        genreAdapter
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
