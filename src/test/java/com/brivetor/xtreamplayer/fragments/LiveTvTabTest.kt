package com.brivetor.xtreamplayer.fragments

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.ChannelMatchingActivity
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.SettingsActivity
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.clickText
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.deviceDecoders
import com.brivetor.xtreamplayer.laidOut
import com.brivetor.xtreamplayer.playersLeft
import com.brivetor.xtreamplayer.startedBy
import com.brivetor.xtreamplayer.views
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The TV Live TV tab behind the gate, against the stand-in provider (4 categories, 7 channels with a generated
 * guide). The preview plays MPEG-TS (Live TV settings' stream format), as the tests don't depend on HLS, but where one
 * plays a channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class LiveTvTabTest {

    private lateinit var main: MainContainerActivity

    @After
    fun leave() {
        playersLeft()
        // Managed mode stays in ProfileRepository's memory (and on the active profile) past this test's prefs.
        runBlocking { ProfileRepository.updateManageChannelsEnabled(BehindGate.app, false) }
    }

    private fun liveTvTab(): LiveTvFragment {
        BehindGate.makeTv()
        BehindGate.signedIn()
        BehindGate.prefs.edit().putString("preferred_live_ext", "ts").commit()
        main = BehindGate.toMainScreen() as MainContainerActivity
        val tab = main.supportFragmentManager.fragments.filterIsInstance<LiveTvFragment>().single()
        check(BehindGate.settleUntil(60) { tab.channelNameAdapter.itemCount > 0 }) { "no channels" }
        return tab
    }

    private fun laidOut(list: RecyclerView) = list.laidOut(1920, 4000)

    /** Every text under [view], shown or not (a collapsed row keeps its name). */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** The texts of the list's rows in adapter order (rows still animating out are left aside). */
    private fun rowTexts(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).flatMap { p -> list.findViewHolderForAdapterPosition(p)?.itemView?.let(::texts).orEmpty() }

    /** The hero card's channel name and programme (the list rows hold views with the same ids). */
    private fun hero(tab: LiveTvFragment): Pair<String, String> {
        val root = tab.requireView() as ViewGroup
        val text = { id: Int -> ((0 until root.childCount).map(root::getChildAt).first { it.id == id } as TextView).text.toString() }
        return text(R.id.tvChannelName) to text(R.id.tvCurrentShow)
    }

    private fun clickRow(list: RecyclerView, text: String) {
        val position = (0 until list.adapter!!.itemCount).first { p ->
            list.findViewHolderForAdapterPosition(p)?.itemView?.let { texts(it).any { t -> t.equals(text, ignoreCase = true) } } == true
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        BehindGate.settle(3)
    }

    private fun search(tab: LiveTvFragment, query: String) {
        tab.requireView().findViewById<View>(R.id.searchButton).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(query)
        BehindGate.settle(2)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        BehindGate.settle(3)
    }

    @Test
    fun aSecondPlaylistsChannelLeavesTheLiveScreensOnTheActivePlaylistsLogin() = runBlocking<Unit> {
        val app = BehindGate.app
        AppDatabase.clearInstance()
        AppDatabase.getInstance(app).providerCredentialDao().insertAll(listOf(
            ProviderCredentialEntity(1, "Demo", StandIn.providerUrl, "demo", "demo123"),
            ProviderCredentialEntity(2, "Second", StandIn.providerUrl, "second", "second123")))
        ProviderCredentialCache.clear()
        // A channel of the second playlist was played first, then the live screens open on the active playlist.
        ProviderCredentialCache.resolveByServerId(app, 2)
        assertEquals("demo", ProviderCredentialCache.resolveActiveBlocking(app)?.username)
        assertEquals("demo", ProviderCredentialCache.resolveActiveBlocking(app)?.username)
        ProviderCredentialCache.clear()
    }

    @Test
    fun categoriesChannelsWithGuideAndSearchAcrossCategories() {
        val tab = liveTvTab()
        assertTrue(rowTexts(tab.categoriesRecyclerView).toString(), rowTexts(tab.categoriesRecyclerView).containsAll(listOf("UK | News", "UK | Sport", "UK | Kids")))
        assertTrue(rowTexts(tab.channelNamesRecyclerView).toString(), rowTexts(tab.channelNamesRecyclerView).containsAll(listOf("Harbour News", "City 24")))
        BehindGate.settleUntil(30) { rowTexts(tab.epgRecyclerView).any { it in listOf("City Headlines", "Weather Watch", "Late Edition") } }
        val guide = rowTexts(tab.epgRecyclerView)
        assertTrue(guide.toString(), guide.any { it in listOf("Morning Bulletin", "World Report", "Business Today", "The Debate") })
        assertTrue(guide.toString(), guide.any { it in listOf("City Headlines", "Weather Watch", "Late Edition") })

        // Another category: its channels, and the hero shows the picked channel with its own programme.
        clickRow(tab.categoriesRecyclerView, "UK | Sport")
        BehindGate.settleUntil(20) { rowTexts(tab.channelNamesRecyclerView).contains("Pitchside 2") }
        assertEquals(listOf("UK: Pitchside 1 HD", "UK: Pitchside 2"), tab.channelNameAdapter.getChannels().map { it.name })
        (tab.epgRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        BehindGate.settle(3)
        BehindGate.settleUntil(20) { hero(tab).second in listOf("Tennis Tonight", "Snooker Frames") }
        assertEquals("UK: Pitchside 2", hero(tab).first)
        assertTrue(hero(tab).toString(), hero(tab).second in listOf("Tennis Tonight", "Snooker Frames"))

        // The search finds a channel of a category not loaded, and says so when nothing matches.
        search(tab, "tiny")
        assertEquals(listOf("UK: Tiny Tales"), tab.channelNameAdapter.getChannels().map { it.name })
        search(tab, "zzz")
        assertEquals("No channel found", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("UK: Tiny Tales"), tab.channelNameAdapter.getChannels().map { it.name })
    }

    /** Long-press on [channel]'s guide row, then the menu's [option]. */
    private fun longPressMenu(tab: LiveTvFragment, channel: String, option: String) {
        val row = tab.channelNameAdapter.getChannels().indexOfFirst { it.name == channel }
        (tab.epgRecyclerView.findViewHolderForAdapterPosition(row)!!.itemView as ViewGroup).getChildAt(0).performLongClick()
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().single { it.text == option }.performClick()
        BehindGate.settle(3)
    }

    @Test
    fun favouritesAddedFromTheLongPressMenuReorderedAndReadBackInOrder() {
        val tab = liveTvTab()
        longPressMenu(tab, "UK: Harbour News HD", "Add to Favourites")
        longPressMenu(tab, "UK: City 24", "Add to Favourites")
        assertEquals("UK: City 24 added to Favourites", ShadowToast.getTextOfLatestToast())

        // The reorder screen lists them in their saved order; the second is picked up, moved up and dropped, then saved.
        longPressMenu(tab, "UK: City 24", "Reorder Favourites")
        val reorder = ShadowDialog.getLatestDialog()
        val list = laidOut(views(reorder.window!!.decorView).filterIsInstance<FavouritesReorderRecyclerView>().single())
        val before = rowTexts(list)
        assertEquals(setOf("UK: Harbour News HD", "UK: City 24"), before.toSet())
        val moving = list.findViewHolderForAdapterPosition(1)!!.itemView
        moving.performClick()
        moving.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val order = before.reversed()
        assertEquals(order, rowTexts(laidOut(list)))
        views(reorder.window!!.decorView).filterIsInstance<Button>().single { it.text == "Save" }.performClick()
        BehindGate.settle(3)

        assertEquals(order, runBlocking { FavouriteRepository.getOrderedFavouriteNames(main) })
        val profileId = ProfileRepository.getActiveProfile()!!.id
        val stored = StandIn.backend("profiles.php?action=favourites&profile_id=$profileId").getJSONArray("favourites")
        assertEquals(order, (0 until stored.length()).map { stored.getJSONObject(it).getString("channel_name") })
        clickRow(tab.categoriesRecyclerView, "Favourites")
        BehindGate.settleUntil(20) { tab.channelNameAdapter.getChannels().size == 2 }
        assertEquals(order, tab.channelNameAdapter.getChannels().map { it.name })
    }

    @Test
    fun aLocatedDevicesManagedLineupListsItsMatchedChannelsAndOnePlays() {
        // A device located in Kent (UK, England) as the location screen leaves it; the tab shows the provider's categories.
        deviceDecoders()
        CanonicalChannelRepository.setSelectedCountry(BehindGate.app, "UK")
        CanonicalChannelRepository.setSelectedRegion(BehindGate.app, "ENG")
        CanonicalChannelRepository.setSelectedCounty(BehindGate.app, "KEN")
        val tab = liveTvTab()

        // Settings -> Live TV -> "Manage channels": the matching screen runs to its end and Settings takes its result.
        main.findViewById<View>(R.id.navProfileContainer).performClick()
        val settings = BehindGate.open<SettingsActivity>(startedBy { shadowOf(BehindGate.app).latestPopupWindow.contentView.clickText("Settings") })
        settings.window.decorView.clickText("Live TV")
        settings.contentContainer.clickText("Manage channels (provider categories)")
        var started: Intent? = null
        assertTrue(BehindGate.settleUntil(20) { shadowOf(BehindGate.app).nextStartedActivity?.also { started = it } != null })
        val matching = BehindGate.open<ChannelMatchingActivity>(started!!)
        assertTrue(BehindGate.settleUntil(30) { matching.isFinishing })
        shadowOf(settings).receiveResult(started, shadowOf(matching).resultCode, null)

        // Back on the tab: the location's lineup (the stand-in's TV24 list is News alone) with Kent's own channel.
        main.findViewById<View>(R.id.navMovies).performClick()
        main.findViewById<View>(R.id.navLiveTv).performClick()
        val lineup = listOf("Harbour News" to 101, "City 24" to 102)
        val channels = { tab.channelNameAdapter.getChannels().map { it.name to it.primaryStream.streamId } }
        BehindGate.settleUntil(30) { channels() == lineup && "News" in rowTexts(tab.categoriesRecyclerView) }
        assertEquals(lineup, channels())
        val sidebar = rowTexts(tab.categoriesRecyclerView)
        assertTrue(sidebar.toString(), "News" in sidebar && "UK | News" !in sidebar)

        // City 24's guide row picked: its live stream plays in the preview, in the app's default format (HLS; the
        // stand-in's plain .ts is a short file, which the preview takes for an off-air placeholder and stops).
        BehindGate.prefs.edit().remove("preferred_live_ext").commit()
        (laidOut(tab.epgRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        val url = "${StandIn.providerUrl}/live/demo/demo123/102.m3u8"
        val playing = { tab.player?.currentMediaItem?.localConfiguration?.uri?.toString() to tab.player?.playbackState }
        BehindGate.settleUntil(30) { playing() == url to Player.STATE_READY }
        assertEquals(url to Player.STATE_READY, playing())
    }

    @Test
    fun anAdultCategoryAsksForThePinOnceASession() {
        // A PIN set and adult categories shown, as Settings leaves them (R4), in a new app session.
        ParentalControlHelper.setPin(BehindGate.app, "1234")
        BehindGate.prefs.edit().putBoolean(ParentalControlHelper.KEY_SHOW_ADULT, true).commit()
        ParentalControlHelper::class.java.getDeclaredField("sessionUnlocked").apply { isAccessible = true }.setBoolean(null, false)
        val tab = liveTvTab()
        val channels = { tab.channelNameAdapter.getChannels().map { it.name } }
        clickRow(tab.categoriesRecyclerView, "UK | Kids")
        clickRow(tab.categoriesRecyclerView, "UK | Adult")
        val pin = ShadowDialog.getLatestDialog()
        val enter = { code: String ->
            views(pin.window!!.decorView).filterIsInstance<EditText>().single().setText(code)
            pin.findViewById<Button>(android.R.id.button1).performClick()
            BehindGate.settle(3)
        }
        enter("0000")
        assertTrue(pin.isShowing)
        assertFalse("UK: Late Lounge" in channels())
        enter("1234")
        assertFalse(pin.isShowing)
        assertTrue(BehindGate.settleUntil(20) { channels() == listOf("UK: Late Lounge") })

        // Unlocked for the session: back to it from another category, no PIN is asked.
        clickRow(tab.categoriesRecyclerView, "UK | News")
        clickRow(tab.categoriesRecyclerView, "UK | Adult")
        assertTrue(ShadowDialog.getLatestDialog() === pin)
        assertTrue(BehindGate.settleUntil(20) { channels() == listOf("UK: Late Lounge") })
    }
}
