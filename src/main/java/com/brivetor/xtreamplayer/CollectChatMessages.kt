/*
 * Collects one channel's message flow and applies each emitted list to the views through
 * ChatMessagesCollector. It suspends until the flow ends or the coroutine is cancelled.
 */
package com.brivetor.xtreamplayer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.chat.ChatRepository

internal suspend fun collectChatMessages(channelKey: String, loadingContainer: View, rvMessages: RecyclerView, adapter: ChatAdapter) {
    ChatRepository.messagesFlow(channelKey).collect(
        collector = ChatMessagesCollector(loadingContainer, rvMessages, adapter)
    )
}
