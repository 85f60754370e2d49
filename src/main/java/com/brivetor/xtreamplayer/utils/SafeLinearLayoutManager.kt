package com.brivetor.xtreamplayer.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager for lists whose rows arrive progressively. When the adapter
 * changes between a notify and the next layout, RecyclerView throws "Inconsistency detected";
 * this manager logs that and skips the layout pass, and the next notify lays the list out again.
 */
open class SafeLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w(TAG, "Layout skipped after an adapter inconsistency", e)
        }
    }

    // Predictive animations replay stale positions after such changes.
    override fun supportsPredictiveItemAnimations(): Boolean = false

    private companion object {
        const val TAG = "SafeLinearLayoutManager"
    }
}
