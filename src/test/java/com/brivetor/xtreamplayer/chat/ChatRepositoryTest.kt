/*
 * Each test drives the chat overlay on Robolectric's main looper, where the database listeners and
 * the observer coroutine run, so no result appears until the test thread idles that looper. A
 * Viewer wires a RecyclerView and ChatAdapter to observeChatMessages for one channel key.
 * ChatSendAction posts what is in an EditText under the user id and plan type held in SecurePrefs.
 * The username test calls ChatRepository directly through pumped, which keeps the test thread free
 * to pump while the call runs.
 */
package com.brivetor.xtreamplayer.chat

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.fragments.ChatSendAction
import com.brivetor.xtreamplayer.fragments.observeChatMessages
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Job C1: the live chat overlay's send action and message list (fragments/ChatSendAction and
 * observeChatMessages, as LiveTvFragment joins them) over ChatRepository and the realtime-database
 * replacement in stubs/firebase-database, with the plan badge on each row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatRepositoryTest {

    /**
     * One Robolectric application serves as the context for every view, preference and send call
     * in this class.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Runs the main looper, where the database's listeners and the overlay's coroutine run, until [done]. */
    private fun pump(done: () -> Boolean) {
        // Gives up after 10 seconds without failing, so a condition that never holds is reported
        // by the assertion that follows.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads post to the main looper before the next
            // idle.
            Thread.sleep(10)
        }
    }

    /**
     * Runs a suspend block until it completes and returns its value, rethrowing any exception it
     * threw.
     */
    private fun <T> pumped(block: suspend () -> T): T {
        // The block runs on IO, not on the test thread, because that thread must keep idling the
        // main looper for any callback the block waits on.
        val result: Deferred<T> = CoroutineScope(Dispatchers.IO).async { block() }
        // If the block has not finished after pump's 10 seconds, the await below blocks with the
        // looper no longer idled.
        pump { result.isCompleted }
        return runBlocking { result.await() }
    }

    /**
     * One watcher of a channel's chat; its observer coroutine keeps running until the test cancels
     * job.
     */
    private class Viewer(app: Application, channelKey: String) {
        val loading = View(app)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val adapter = ChatAdapter().also { list.adapter = it }
        /**
         * Dispatchers.Main is the Robolectric main looper, so the observer only starts on the next
         * pump.
         */
        val job = CoroutineScope(Dispatchers.Main).launch { observeChatMessages(channelKey, loading, list, adapter) }

        /**
         * Creates and binds a fresh holder for the given position, then returns its badge,
         * username and message texts in that order; a missing view id fails through the !!.
         */
        fun row(position: Int): List<String> {
            val holder = adapter.onCreateViewHolder(FrameLayout(list.context), 0)
            adapter.onBindViewHolder(holder, position)
            return listOf(R.id.tvChatBadge, R.id.tvChatUsername, R.id.tvChatMessage)
                .map { holder.itemView.findViewById<TextView>(it)!!.text.toString() }
        }
    }

    @Test
    fun aMessageSentFromTheOverlayReachesEveryViewerWithThePlanBadge() {
        // Sender and both viewers use this same key, so they share one message list.
        val key = ChatUtils.toChatKeyAlways("UK| Harbour News HD")
        val viewer = Viewer(app, key)
        // A GONE loading view means the first load has finished, so an empty adapter here means
        // the channel starts with no messages.
        pump { viewer.loading.visibility == View.GONE }
        assertEquals(0, viewer.adapter.itemCount)

        SecurePrefs.setUserId(app, 1)
        SecurePrefs.setPlanType(app, "monthly")
        // The spaces around the text are trimmed before storing, and the box is emptied after a
        // successful send.
        val input = EditText(app).apply { setText("  Kick-off in five  ") }
        ChatSendAction(input, app, key, "harbourfan").invoke()
        assertEquals("", input.text.toString())
        // The plan changes between sends, and each row shows the badge for the plan at the time of
        // its own send.
        SecurePrefs.setPlanType(app, "lifetime")
        ChatSendAction(EditText(app).apply { setText("Great save") }, app, key, "keeper").invoke()

        // Created after both sends, this viewer must still receive both messages as history.
        val late = Viewer(app, key)
        pump { viewer.adapter.itemCount == 2 && late.adapter.itemCount == 2 }
        assertEquals(listOf("★", "harbourfan", "Kick-off in five"), viewer.row(0))
        assertEquals(listOf("\ud83d\udc51", "keeper", "Great save"), late.row(1))
        // The list is shown once messages have arrived.
        assertEquals(View.VISIBLE, late.list.visibility)
        viewer.job.cancel()
        late.job.cancel()

        // The phone's player posts through the backend instead, which keeps the message for the channel.
        StandIn.providerUrl
        assertTrue(runBlocking { ViewellaApi.getInstance().postMessage("dev-demo-token", key, "From the phone", "Harbour News") })
        val kept = StandIn.backend("chat.php?action=list&channel_key=$key")
        val messages = kept.getJSONArray("messages")
        // Reads the last entry of the returned list and expects it to be the message just posted.
        assertEquals("From the phone", messages.getJSONObject(messages.length() - 1).getString("message"))
    }

    @Test
    fun aRefusedMessageStaysInTheBoxAndIsNeverStored() {
        val key = ChatUtils.toChatKeyAlways("Refusals")
        val viewer = Viewer(app, key)
        // Refused because it contains a web address; the toast carries the reason key.
        val input = EditText(app).apply { setText("see www.cheap-streams.example/now for more") }
        ChatSendAction(input, app, key, "spammer").invoke()
        assertEquals("no_urls", ShadowToast.getTextOfLatestToast())
        // Letters split by dots are still caught as profanity.
        input.setText("what the f.u.c.k")
        ChatSendAction(input, app, key, "spammer").invoke()
        assertEquals("profanity", ShadowToast.getTextOfLatestToast())
        // A refused message stays in the box, unlike a sent one.
        assertEquals("what the f.u.c.k", input.text.toString())

        pump { viewer.loading.visibility == View.GONE }
        // An extra sleep and idle after loading ends give a stored refused message time to arrive
        // before asserting that none did.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, viewer.adapter.itemCount)
        viewer.job.cancel()
    }

    @Test
    fun aChatNameHeldByAnotherUserCannotBeClaimed() {
        SecurePrefs.setUserId(app, 7)
        // Names are checked and claimed under the user id set just above.
        assertEquals(true, pumped { ChatRepository.checkUsernameAvailable("Harbour.Fan") })
        assertTrue(pumped { ChatRepository.claimUsername(app, "Harbour.Fan") })
        // The lower-case form is now taken, so names are compared without regard to case.
        assertEquals(false, pumped { ChatRepository.checkUsernameAvailable("harbour.fan") })
        // The owner can claim the same name again in another case.
        assertTrue(pumped { ChatRepository.claimUsername(app, "harbour.fan") })

        SecurePrefs.setUserId(app, 8)
        // Another user id is refused the name in any case.
        assertFalse(pumped { ChatRepository.claimUsername(app, "HARBOUR.FAN") })
    }
}
