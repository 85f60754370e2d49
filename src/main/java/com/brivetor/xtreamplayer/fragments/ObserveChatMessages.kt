/*
 * Collects the channel's message flow and keeps suspending while it emits. On each emission it
 * hides the loading view, shows the list, submits the messages and scrolls to the newest one.
 */
package com.brivetor.xtreamplayer.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ChatAdapter

// ── Observe chat messages ───────────────────────────────────────
internal suspend fun observeChatMessages(
    channelKey: String,
    loadingContainer: View,
    rvMessages: RecyclerView,
    adapter: ChatAdapter
) {
    com.brivetor.xtreamplayer.chat.ChatRepository.messagesFlow(channelKey).collect { messages ->
        loadingContainer.visibility = View.GONE
        rvMessages.visibility = View.VISIBLE
        adapter.submitList(messages)
        // The guard is needed because an empty list would give size - 1 = -1.
        if (messages.isNotEmpty()) rvMessages.scrollToPosition(messages.size - 1)
    }
}
