package com.brivetor.xtreamplayer.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * Singleton object to track enrichment progress as a shared, observable state.
 */
object EnrichmentProgressTracker {

    private val _progress = MutableLiveData<Progress>(Progress(0, 0, false))
    val progress: LiveData<Progress> = _progress

    private val totalSent = AtomicInteger(0)
    private val totalReceived = AtomicInteger(0)

    data class Progress(
        val totalSent: Int,
        val totalReceived: Int,
        val isActive: Boolean
    ) {
        // For 3 of 4 received this gives 75. Receipts beyond the sent count are capped at 100, and
        // nothing sent gives 0.
        val percentage: Int
            get() = if (totalSent > 0) {
                ((totalReceived.toFloat() / totalSent.toFloat() * 100).toInt()).coerceIn(0, 100)
            } else 0
    }

    /**
     * Start tracking a new enrichment batch.
     */
    fun start(total: Int) {
        totalSent.set(total)
        totalReceived.set(0)
        _progress.postValue(Progress(total, 0, true))
    }

    /**
     * Add to the received count.
     */
    fun addReceived(count: Int) {
        val newReceived = totalReceived.addAndGet(count)
        val total = totalSent.get()
        // Only mark complete when we receive all requested items
        val isComplete = newReceived >= total
        // postValue delivers on the main thread, so observers may see only the latest of several
        // quick updates. Activity ends once received reaches total, including when total is zero.
        _progress.postValue(Progress(total, newReceived, !isComplete))
    }

    /**
     * Mark enrichment as complete.
     */
    fun complete() {
        val total = totalSent.get()
        val received = totalReceived.get()
        _progress.postValue(Progress(total, received, false))
    }

    /**
     * Reset tracking state.
     */
    fun reset() {
        totalSent.set(0)
        totalReceived.set(0)
        _progress.postValue(Progress(0, 0, false))
    }

    /**
     * Check if all sent items have been received.
     */
    fun isComplete(): Boolean {
        val total = totalSent.get()
        // Unlike addReceived, a zero total never counts as complete here.
        return total > 0 && totalReceived.get() >= total
    }
}
