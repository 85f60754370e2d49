/*
 * Takes each emitted chat message list, replaces the loading view with the message list, passes
 * the list to the adapter and scrolls to the newest message.
 */
package com.brivetor.xtreamplayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.chat.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ChatMessagesCollector(private val loadingContainer: View, private val rvMessages: RecyclerView, private val adapter: ChatAdapter) : FlowCollector<List<ChatMessage>> {
    override suspend fun emit(value: List<ChatMessage>) {
        loadingContainer.visibility = View.GONE
        rvMessages.visibility = View.VISIBLE
        adapter.submitList(value)
        // Without this check an empty list would ask for position -1.
        if (value.isNotEmpty()) {
            rvMessages.scrollToPosition(value.size - 1)
        }
    }
}
