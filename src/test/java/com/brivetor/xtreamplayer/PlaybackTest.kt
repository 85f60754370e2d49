package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.BehindGate.settle
import com.brivetor.xtreamplayer.BehindGate.settleUntil
import com.brivetor.xtreamplayer.adapters.ChannelNameAdapter
import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.api.PlaybackState
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.chat.ChatRepository
import com.brivetor.xtreamplayer.chat.ChatUtils
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.services.ViewellaFcmService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast

/** The sample's H.264 and AAC decoders, which a real device has and Robolectric's lacks (passing data through). */
internal fun deviceDecoders() {
    MediaCodecUtil.clearDecoderInfoCache()
    for (mime in listOf(MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC)) {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
        if (mime.startsWith("video")) caps.setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel62 }))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.$mime").setCapabilities(caps.build()).build())
        ShadowMediaCodec.addDecoder("test.$mime", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output ->
            if (mime.startsWith("video")) output.put(input) else input.position(input.limit())
        })
    }
}

/** The players a test leaves open stop, as leaving them would: provider calls (paused during playback) go on. */
internal fun playersLeft() {
    while (PlaybackState.isPlaying()) PlaybackState.onPlaybackStopped()
}

/** The chat_open push, as the backend sends it when the user opens a channel's chat on another device. */
private fun chatOpenPush(channelKey: String) {
    val fcm = Robolectric.buildService(ViewellaFcmService::class.java).create().get()
    fcm.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf("type" to "chat_open", "channel_key" to channelKey)).build())
    settle(1)
}

private fun <T> pumped(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    check(settleUntil(20) { result.isCompleted })
    return runBlocking { result.await() }
}

private fun chatRows(overlay: View): List<List<String>> {
    val list = overlay.findViewById<RecyclerView>(R.id.rvChatMessages)
    val adapter = list.adapter as ChatAdapter
    return (0 until adapter.itemCount).map { i ->
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, i)
        listOf(R.id.tvChatBadge, R.id.tvChatUsername, R.id.tvChatMessage).map { holder.itemView.findViewById<TextView>(it).text.toString() }
    }
}

/**
 * Playback on the TV screens, behind the subscription gate, against the stand-in: a live channel full screen and
 * zapping (L2), catch-up from the guide (L3), films with resume (P1), an episode's resume and the next episode (P2),
 * and the player's live chat (C1) with its user name (C2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class PlaybackTest {

    @Before
    fun signedInOnATv() {
        deviceDecoders()
        BehindGate.signedIn()
        BehindGate.makeTv()
    }

    @After
    fun leave() = playersLeft()

    private fun mainScreen() = BehindGate.toMainScreen() as MainContainerActivity

    private fun player(screen: Activity) =
        screen.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(screen) as ExoPlayer?

    private fun playing(screen: Activity): String? = player(screen)?.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun playsUntilReady(screen: Activity) =
        assertTrue(settleUntil(30) { player(screen)?.playbackState == Player.STATE_READY })

    private fun press(screen: Activity, vararg keys: Int) = keys.forEach {
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 1920, 1080) }

    /** A guide cell of row [row] whose programme [pick] chooses, clicked. */
    private fun clickGuideCell(guide: RecyclerView, row: Int, pick: (String) -> Boolean) {
        check(settleUntil(60) { (laidOut(guide).findViewHolderForAdapterPosition(row)?.itemView as? ViewGroup)?.childCount ?: 0 > 1 })
        val cells = views(guide.findViewHolderForAdapterPosition(row)!!.itemView).filterIsInstance<TextView>()
        cells.first { pick(it.text.toString()) }.performClick()
    }

    /** The TV main screen's Live TV tab: the first channel's programme clicked opens it full screen. */
    private fun fullscreenFromLiveTab(): FullscreenPlayerActivity {
        val main = mainScreen()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<LiveTvFragment>().single()
        val guide = tab.requireView().findViewById<RecyclerView>(R.id.epgRecyclerView)
        // OK on the channel previews it (the tab may not have started it yet); OK on the previewed channel goes full screen.
        var started: Intent? = null
        for (press in 1..2) {
            clickGuideCell(guide, 0) { it.isNotBlank() }
            if (settleUntil(5) { shadowOf(app).nextStartedActivity?.also { started = it } != null }) break
        }
        assertEquals(FullscreenPlayerActivity::class.java.name, started!!.component!!.className)
        return BehindGate.open(started!!)
    }

    @Test
    fun aLiveChannelPlaysFullScreenAndUpZapsToTheNextOne() {
        val screen = fullscreenFromLiveTab()
        val url = StandIn.providerUrl
        assertEquals("$url/live/demo/demo123/101.m3u8", playing(screen))
        playsUntilReady(screen)
        val name = screen.findViewById<TextView>(R.id.infoCardChannelName)
        assertEquals("UK: Harbour News HD", name.text.toString())

        // UP browses to the next channel on the card; BACK drops the browse and nothing changes.
        press(screen, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_BACK)
        settle(1)
        assertEquals("$url/live/demo/demo123/101.m3u8", playing(screen))
        assertFalse(screen.isFinishing)

        press(screen, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("$url/live/demo/demo123/102.m3u8", playing(screen))
        assertEquals("UK: City 24", name.text.toString())
        playsUntilReady(screen)
    }

    @Test
    fun watchFromStartPlaysTheFirstCatchUpUrlAndAChannelWithoutArchiveSaysSo() {
        mainScreen()
        val guideScreen = BehindGate.open<LiveTvActivity>(Intent(app, LiveTvActivity::class.java))
        val guide = guideScreen.findViewById<RecyclerView>(R.id.epgRecyclerView)
        val names = guideScreen.findViewById<RecyclerView>(R.id.channelNamesRecyclerView).adapter as ChannelNameAdapter
        check(settleUntil(60) { names.getChannels().size > 1 })
        fun row(name: String) = names.getChannels().indexOfFirst { it.name == name }

        // City 24 (no archive): its first, past programme.
        clickGuideCell(guide, row("UK: City 24")) { it.isNotBlank() }
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "Watch from Start").performClick()
        settle(1)
        assertEquals("Catchup not available for this channel", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // Harbour News (3 days of archive): its first, past programme from the start.
        clickGuideCell(guide, row("UK: Harbour News HD")) { it.isNotBlank() }
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "Watch from Start").performClick()
        val started = shadowOf(app).nextStartedActivity!!
        val urls = started.getStringArrayExtra("catchup_urls")!!
        assertTrue(urls.size > 1)
        assertTrue(urls[0], urls[0].contains("/101") && urls[0].startsWith(StandIn.providerUrl))
        assertTrue(started.getBooleanExtra("is_catchup", false))
        assertTrue(started.getLongExtra("catchup_duration_ms", 0) > 0)
        val screen = BehindGate.open<FullscreenPlayerActivity>(started)
        assertEquals(urls[0], playing(screen))
        playsUntilReady(screen)
    }

    private fun chatOverlay(screen: FullscreenPlayerActivity): View = screen.findViewById(R.id.liveChatOverlay)




    @Test
    fun theChatOpenPushOpensTheChannelsChatOnTheTvPlayerWithEveryonesMessagesAndBadges() {
        BehindGate.prefs.edit().putString("chat_username", "harbourfan").commit()
        val screen = fullscreenFromLiveTab()
        val key = ChatUtils.toChatKeyAlways("UK: Harbour News HD")
        chatOpenPush(key)
        val overlay = chatOverlay(screen)
        assertEquals(View.VISIBLE, overlay.visibility)
        // On a TV the input gives way to the hint (messages are typed on the phone).
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.chatInputRow).visibility)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.tvChatTvHint).visibility)

        pumped { ChatRepository.sendMessage(key, "2", "keeper", "Great save", "lifetime") {} }
        pumped { ChatRepository.sendMessage(key, "3", "quaymaster", "Corner!", "monthly") {} }
        val expected = listOf(listOf("\ud83d\udc51", "keeper", "Great save"), listOf("★", "quaymaster", "Corner!"))
        assertTrue(settleUntil(10) { chatRows(overlay).takeLast(2) == expected })

        // The overlay's close button hides it; the channel keeps playing.
        overlay.findViewById<View>(R.id.btnChatClose).performClick()
        assertEquals(View.GONE, overlay.visibility)
        assertEquals("${StandIn.providerUrl}/live/demo/demo123/101.m3u8", playing(screen))
    }

    @Test
    fun aFreeChatNameIsClaimedAndSavedAndATakenOneRefused() {
        SecurePrefs.setUserId(app, 2)
        assertTrue(pumped { ChatRepository.claimUsername(app, "dockhand") })
        SecurePrefs.setUserId(app, 1)
        val screen = fullscreenFromLiveTab()
        chatOpenPush(ChatUtils.toChatKeyAlways("UK: Harbour News HD"))
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val root = dialog.window!!.decorView
        val input = views(root).filterIsInstance<EditText>().single()
        val status = views(root).filterIsInstance<TextView>().let { it[it.indexOf(input) + 1] }
        val save = withText(root, "Save")

        input.setText("Dockhand")
        assertTrue(settleUntil(5) { status.text.toString() == "✗  Already taken" })
        save.performClick()
        settle(1)
        assertTrue(dialog.isShowing)
        assertNull(BehindGate.prefs.getString("chat_username", null))

        input.setText("no")
        assertTrue(status.text.startsWith("✗"))
        input.setText("quayside_sam")
        assertTrue(settleUntil(5) { status.text.toString() == "✓  Available" })
        save.performClick()
        assertTrue(settleUntil(5) { BehindGate.prefs.getString("chat_username", null) == "quayside_sam" })
        assertFalse(dialog.isShowing)
        assertEquals(false, pumped { ChatRepository.checkUsernameAvailable("quayside_sam") })
        SecurePrefs.setUserId(app, 3)
        assertFalse(pumped { ChatRepository.claimUsername(app, "Quayside_Sam") })
        // The chat then opens on the TV player.
        assertEquals(View.VISIBLE, chatOverlay(screen).visibility)
    }

    @Test
    fun aFilmPlaysFromItsDetailsWithItsTitleAndTheSavedResumePosition() {
        val main = mainScreen()
        // Half an hour into The Quiet Harbour, as the player saved it.
        pumped { WatchProgressRepository.saveMovieProgress(app, 900001, 201, 1800, 6720, "The Quiet Harbour", null, null) }
        // Its card on the Movies tab, as the provider's catalogue and the backend describe it.
        MovieDetailsActivity.launch(main, VodStream(name = "EN - The Quiet Harbour (2019)", streamId = 201, containerExtension = "mp4",
            tmdbId = 900001, tmdbTitle = "The Quiet Harbour", tmdbLogoPath = "/l900001.png"))
        val details = BehindGate.open<MovieDetailsActivity>(shadowOf(app).nextStartedActivity)
        val play = details.findViewById<TextView>(R.id.watchButton)
        check(settleUntil(30) { play.text.toString() == "Continue Watching" })
        play.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, started.component!!.className)
        // The title logo stands in the title view's place; the player still gets the film's title.
        assertEquals("The Quiet Harbour", started.getStringExtra("movie_title"))
        assertEquals(1_800_000L, started.getLongExtra("resume_position_ms", 0))
        val screen = BehindGate.open<MoviePlayerActivity>(started)
        assertEquals("${StandIn.providerUrl}/movie/demo/demo123/201.mp4", playing(screen))
        assertEquals("The Quiet Harbour", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        playsUntilReady(screen)
    }

    @Test
    fun anEpisodeResumesWhereAnotherDeviceLeftItAndTheNextOnePlaysItsProviderStream() {
        // Cargo (S1 E2) watched to 20 minutes on another device of the account, posted as the app posts it.
        val profile = StandIn.backend("profiles").getJSONArray("profiles").getJSONObject(0).getInt("id")
        StandIn.backend("watch-progress", """{"profile_id":$profile,"type":"series","content_id":910001,"stream_id":301,""" +
            """"progress_seconds":1200,"total_duration":2820,"title":"Dockside Detectives","current_season":1,"current_episode":2}""")
        val main = mainScreen()
        // The main screen's start pulls the account's progress in the background; the show is opened after.
        check(settleUntil(30) { WatchProgressRepository.seriesInProgress.any { it.seriesId == 301 && it.episodeNumber == 2 } })
        ShowDetailsActivity.launch(main, SeriesInfo(name = "Dockside Detectives", seriesId = 301, tmdbId = 910001,
            tmdbTitle = "Dockside Detectives", tmdbLogoPath = "/l910001.png"))
        val details = BehindGate.open<ShowDetailsActivity>(shadowOf(app).nextStartedActivity)
        val resume = details.findViewById<TextView>(R.id.watchButton)
        assertTrue(settleUntil(60) { resume.text.toString() == "Resume S1 E2" })
        val started = startedByTapping(resume)
        // The backend's episodes carry no provider id (the provider's do): the player is given the provider's stream all the same.
        assertEquals("${StandIn.providerUrl}/series/demo/demo123/3012.mp4", started.getStringExtra("stream_url"))
        assertEquals("Dockside Detectives - S1 E2: Cargo", started.getStringExtra("movie_title"))
        val screen = BehindGate.open<MoviePlayerActivity>(started)
        // The position the player seeks to once ready (the stand-in's sample lasts a second, so it plays on to its end).
        val resumeAt = screen.javaClass.getDeclaredField("initialResumePositionMs").apply { isAccessible = true }
        assertTrue(settleUntil(10) { resumeAt.get(screen) == 1_200_000L })

        // The episode ends: Up Next offers the next one and, left to its countdown, plays Fog Bank, the season's last.
        val upNext = screen.findViewById<View>(R.id.upNextOverlay)
        assertTrue(settleUntil(30) { upNext.visibility == View.VISIBLE })
        // It names the episode by the list's title: the backend's ("Fog Bank") or, once the provider's list is cached, the provider's.
        val next = screen.findViewById<TextView>(R.id.tvUpNextTitle).text.toString()
        assertTrue(next, next.startsWith("E3 · ") && next.endsWith("Fog Bank"))
        val title = screen.findViewById<TextView>(R.id.tvTitle)
        settleUntil(40) { title.text.toString() == "Dockside Detectives - S1 E3: Fog Bank" }
        assertEquals("Dockside Detectives - S1 E3: Fog Bank", title.text.toString())
        assertEquals("${StandIn.providerUrl}/series/demo/demo123/3013.mp4", playing(screen))
        assertEquals(View.GONE, upNext.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnSkipNext).visibility)
    }
}

/** C1 on a phone, where the player's chat has its input: what the user types goes to the chat store with the plan badge. */
@RunWith(RobolectricTestRunner::class)
class PhonePlayerChatTest {
    @After
    fun leave() = playersLeft()

    @Test
    fun aMessageTypedInThePlayersChatReachesTheStoreWithThePlanBadge() {
        deviceDecoders()
        BehindGate.signedIn()
        SecurePrefs.setUserId(app, 1)
        SecurePrefs.setPlanType(app, "monthly")
        BehindGate.prefs.edit().putString("chat_username", "harbourfan").commit()
        val url = StandIn.providerUrl
        // The channel as the Live TV tab hands it to the full-screen player.
        val screen = BehindGate.open<FullscreenPlayerActivity>(Intent(app, FullscreenPlayerActivity::class.java)
            .putExtra("stream_url", "$url/live/demo/demo123/102.m3u8").putExtra("stream_id", 102)
            .putExtra("channel_name", "UK: City 24"))
        val key = ChatUtils.toChatKeyAlways("UK: City 24")
        chatOpenPush(key)
        val overlay = screen.findViewById<View>(R.id.liveChatOverlay)
        val input = overlay.findViewById<EditText>(R.id.etChatInput)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.chatInputRow).visibility)

        // A link is refused and stays in the box.
        input.setText("see www.cheap-streams.example")
        overlay.findViewById<View>(R.id.btnChatSend).performClick()
        assertEquals("no_urls", ShadowToast.getTextOfLatestToast())
        assertEquals("see www.cheap-streams.example", input.text.toString())

        input.setText("  Kick-off in five  ")
        overlay.findViewById<View>(R.id.btnChatSend).performClick()
        assertEquals("", input.text.toString())
        pumped { ChatRepository.sendMessage(key, "2", "keeper", "Great save", "lifetime") {} }
        val expected = listOf(listOf("★", "harbourfan", "Kick-off in five"), listOf("\ud83d\udc51", "keeper", "Great save"))
        assertTrue(settleUntil(10) { chatRows(overlay).takeLast(2) == expected })
    }
}
