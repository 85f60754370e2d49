package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.SearchRepository
import com.brivetor.xtreamplayer.database.SearchType
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * R2-R7, R10 and channel matching started from Live TV: the TV settings hub and the screens it opens, driven as a user does, signed in to the
 * stand-in backend with a profile of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class SettingsTest {
    /**
     * Calls RuntimeEnvironment.getApplication() on every access, so it always gives the
     * application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in signIn before every test; open, rows and the selectedIndex checks all read this
     * instance.
     */
    private lateinit var settings: SettingsActivity

    /**
     * Each simulated second is four passes: the main looper's clock moves 250 ms and runs what has
     * fallen due, then the thread sleeps 50 ms so background threads can post their results.
     * settle(2) is eight passes: 2 s of looper time and about 400 ms of real sleep.
     */
    private fun settle(seconds: Int = 1) = repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

    /** Turns the main looper while background work runs, until [done] or [seconds] of real time. */
    private fun until(seconds: Int, done: () -> Boolean) {
        // The deadline is wall-clock time, counted as a Long. done is checked before each settle,
        // so a condition that already holds costs no waiting. One that never holds simply returns
        // when time runs out, leaving the caller's assert to report the failure.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) settle()
    }

    @Before
    fun signIn() {
        // The profile has to exist before the activity is built, so the hub reads that profile's
        // settings; settle then lets its first loads finish.
        BehindGate.ownProfile("Settings")
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle()
    }

    @After
    fun close() = BehindGate.dropProfiles()

    private fun serverProfile(): org.json.JSONObject =
        StandIn.backend("profiles/${ProfileRepository.activeProfile!!.id}").getJSONObject("profile")

    private fun open(category: String) {
        // Matches the sidebar text exactly and throws if no entry has it; settle lets the panel
        // finish rebuilding before rows are read.
        settings.sidebarViews.first { (it as TextView).text == category }.performClick()
        settle()
    }

    /**
     * Only direct LinearLayout children of the panel count as rows; any other view in
     * contentContainer is skipped.
     */
    private fun rows(): List<LinearLayout> = (0 until settings.contentContainer.childCount)
        .map { settings.contentContainer.getChildAt(it) }.filterIsInstance<LinearLayout>()

    /**
     * Matches the label by prefix, so "Recording storage" still finds the row after it reads
     * "Recording storage: USB". The first match wins, so a label that begins an earlier row's
     * label would select that earlier row.
     */
    private fun row(label: String): LinearLayout = rows().first { ((it.getChildAt(0) as TextView).text).startsWith(label) }

    /**
     * Expects the row's second child to be its switch; any other layout throws a
     * ClassCastException.
     */
    private fun switchOf(label: String): CompoundButton = row(label).getChildAt(1) as CompoundButton

    /**
     * Each call takes the next intent off the shadow application's queue, and it fails if nothing
     * was started.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /** Types [pins] into the latest PIN dialog's fields and presses its confirm button. */
    private fun enterPin(vararg pins: String): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        // Fields are filled in the order views() finds them: the first pin goes to the first
        // EditText, and so on. Passing more pins than there are fields throws.
        val fields = views(dialog.window!!.decorView).filterIsInstance<EditText>()
        pins.forEachIndexed { i, pin -> fields[i].setText(pin) }
        dialog.findViewById<Button>(android.R.id.button1).performClick()
        settle()
        // The dialog is returned so the caller can see whether it stayed open, which is how a
        // refused PIN shows.
        return dialog
    }

    /** The rows showing [languages] on the language screen ([type]) that the last tap started. */
    private fun <T : Activity> languageRows(type: Class<T>, vararg languages: String): List<LinearLayout> {
        // Consumes the intent the last tap started and builds the language screen from it.
        val list = Robolectric.buildActivity(type, nextStarted()).setup().get().findViewById<LinearLayout>(R.id.languageListContainer)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
        // A row matches when any TextView inside it shows exactly that language; rows come back in
        // the order the languages were asked for.
        return languages.map { language -> rows.first { views(it).any { v -> v is TextView && v.text == language } } }
    }

    @Test
    fun r3SwitchesSaveWhatTheirReadersRead() {
        // Read before any toggle so the final check can show that at least one of the tapped rows
        // changed category visibility.
        val version = CategoryPreferenceRepository.visibilityVersion
        open("Display")
        row("24-hour clock").performClick()
        assertFalse(LiveTvSettingsActivity.is24HourFormat(app))
        open("Content")
        // The starting value is read first because the test checks only that one tap flips it.
        val allVersions = ProfileRepository.isShowAllVersions(app)
        row("Show all versions").performClick()
        assertEquals(!allVersions, ProfileRepository.isShowAllVersions(app))
        open("App")
        row("Launcher mode").performClick()
        assertTrue(AppStartBehaviourActivity.isLauncherModeEnabled(app))
        open("Live TV")
        row("Use custom playlist").performClick()
        assertTrue(LiveTvSettingsActivity.isCustomPlaylistEnabled(app))
        assertNotEquals(version, CategoryPreferenceRepository.visibilityVersion)

        // A row that rebuilds its panel keeps the user in it (focus does not fall to Account).
        row("Recording storage").apply { requestFocus(); performClick() }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Item 1 of the storage dialog is the one the asserts below expect to mean USB.
        settle()
        assertEquals(LiveTvSettingsActivity.RECORDING_STORAGE_USB, LiveTvSettingsActivity.getRecordingStorage(app))
        assertEquals("Recording storage: USB", (row("Recording storage").getChildAt(0) as TextView).text)
        // The panel has to still be the one selected when the row was tapped.
        assertEquals(5, settings.selectedIndex)
    }

    @Test
    fun r4PinIsCreatedSharedAndAskedForAdultContent() {
        open("Parental PIN")
        row("Create PIN").performClick()
        val set = enterPin("12", "12")
        assertTrue(set.isShowing) // too short: refused
        enterPin("1234", "1234")
        // The hash is read once both fields match. settle(2) then gives the backend sync time, and
        // the backend must hold that very hash.
        val hash = ParentalControlHelper.getPinHash(app)!!
        settle(2)
        assertEquals(hash, StandIn.backend("adult_pin.php?action=get").getString("pin_hash"))
        // The PIN panel stays selected, and its first row now offers to change the PIN because one
        // exists.
        assertEquals(6, settings.selectedIndex)
        assertTrue((rows().first().getChildAt(0) as TextView).text.startsWith("Change PIN"))

        open("Content")
        row("Show adult Live TV").performClick()
        // Turning adult Live TV on asks for the PIN first; a wrong PIN keeps the dialog open and
        // leaves the switch off.
        val verify = enterPin("0000")
        assertTrue(verify.isShowing)
        assertFalse(switchOf("Show adult Live TV").isChecked)
        enterPin("1234")
        assertFalse(verify.isShowing)
        assertTrue(switchOf("Show adult Live TV").isChecked)
        assertTrue(ParentalControlHelper.shouldShowAdultCategory(app))
        assertTrue(ParentalControlHelper.isSessionUnlocked(app))
    }

    /** The titles the repositories give the Movies tab (its Trending Now row holds every film) and the Shows tab. */
    private fun catalogue(): Pair<List<String>, List<String>> =
        MovieRepository.getGenreSections().firstOrNull()?.movies.orEmpty().mapNotNull { it.tmdbTitle } to
            SeriesRepository.getAllCachedSeries().mapNotNull { it.name }.sorted()

    /**
     * Runs the suspending search to completion on this thread; results with no name are dropped.
     */
    private fun seriesFound(query: String): List<String> =
        runBlocking { SearchRepository.searchSeries(app, query, SearchType.ALL) }.mapNotNull { it.name }

    @Test
    fun r7VodLanguageRefiltersTheCatalogueAndIsKeptOnTheBackend() {
        // Signed in to the stand-in's playlist, its catalogue loaded as the main screen starts it, with a profile of this test's own.
        val earlier = MovieRepository.genreSections
        // As on a fresh start of the app: no provider naming scheme from an earlier test's channel matching.
        CanonicalChannelRepository.cachedProviderScheme = null
        // Signed in and given a profile again after the scheme is cleared, so loading starts from
        // this state.
        BehindGate.signedIn()
        BehindGate.ownProfile("Settings")
        ContentLoadOrchestrator.startLoading(app)
        val films = listOf("Paper Bridges", "The Quiet Harbour", "Wedding Crashers of Mars", "Northern Lights", "The Lost Umbrella")
        val shows = listOf("Cold Case Files North", "Dockside Detectives", "The Garden Bunch")
        // The shows side is sorted because catalogue() sorts series names.
        val all = films to (shows + "Les Voisins").sorted()
        // genreSections must be a new list object (!==), so a list left from before with the same
        // titles does not end the wait.
        until(90) { catalogueWritten() && MovieRepository.genreSections !== earlier && catalogue() == all }
        assertEquals(all, catalogue())

        open("VOD")
        row("More VOD language options").performClick()
        val (french, english) = languageRows(VodLanguageActivity::class.java, "French", "English")
        // French: the French-tagged show alone; the English films and the untagged shows go.
        french.performClick()
        // French leaves no films at all.
        val frenchOnly = emptyList<String>() to listOf("Les Voisins")
        until(30) { catalogue() == frenchOnly }
        assertEquals(frenchOnly, catalogue())
        // A series search keeps to the language as well.
        assertEquals(emptyList<String>(), seriesFound("garden"))
        assertEquals(listOf("Les Voisins"), seriesFound("voisins"))
        // The profile reaches the backend asynchronously, so it is polled rather than read once.
        until(10) { serverProfile().optString("vod_language") == "fr" }
        assertEquals("fr", serverProfile().getString("vod_language"))
        // English: the English films and the untagged shows again.
        english.performClick()
        until(30) { catalogue() == films to shows }
        assertEquals(films to shows, catalogue())
        assertEquals(emptyList<String>(), seriesFound("voisins"))
        assertEquals(listOf("The Garden Bunch"), seriesFound("garden"))
        // Cleared (English tapped again): everything.
        english.performClick()
        until(30) { catalogue() == all }
        assertEquals(all, catalogue())
        // Clearing shows up as null locally and as JSON null on the backend.
        assertNull(ProfileRepository.getVodLanguage())
        until(10) { serverProfile().isNull("vod_language") }
        assertTrue(serverProfile().isNull("vod_language"))
    }

    @Test
    fun r6AppLanguageIsSavedLocallyAndOnTheBackend() {
        open("App")
        row("App language").performClick()
        languageRows(AppLanguageActivity::class.java, "German").single().performClick()
        settle(2)
        // Only the language of the first application locale is checked.
        assertEquals("de", AppCompatDelegate.getApplicationLocales()[0]!!.language)
        assertEquals("de", serverProfile().getString("app_language"))
    }

    @Test
    fun r10TraktConnectsAndDisconnects() {
        open("Trakt")
        row("Connect Trakt").apply { requestFocus(); performClick() }
        // The device code is approved at once; the poll waits its interval (5 s) first.
        until(15) { views(settings.contentContainer).any { it is TextView && it.text == "Connected to Trakt" } }
        // The Trakt panel stays selected after connecting.
        assertEquals(8, settings.selectedIndex)
        assertTrue(views(settings.contentContainer).any { it is TextView && it.text == "Connected to Trakt" })
        assertTrue(SecurePrefs.getTraktAccessToken(app) != null)
        row("Scrobble what you watch").performClick()
        // The default is true, so false means the tap wrote false.
        assertFalse(app.getSharedPreferences("xtream_prefs", 0).getBoolean(SettingsActivity.KEY_TRAKT_SCROBBLE, true))

        // Looked up through the string resource, which is the label the row shows.
        row(app.getString(R.string.trakt_disconnect_button)).apply { requestFocus(); performClick() }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(2)
        assertNull(SecurePrefs.getTraktAccessToken(app))
        assertEquals(8, settings.selectedIndex)
        assertTrue(row("Connect Trakt").isShown)
    }

    @Test
    fun r2KidsProfileIsCreatedEditedAndDeleted() {
        open("Account")
        row("Edit profiles").performClick()
        val list = Robolectric.buildActivity(EditProfilesActivity::class.java, nextStarted()).setup().get()
        settle(2)
        // Waits for the profile list to load before adding a new profile.
        until(5) { ProfileRepository.getProfiles().isNotEmpty() }
        list.findViewById<View>(R.id.btnAddProfile).performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, nextStarted()).setup().get()
        edit.findViewById<View>(R.id.btnSave).performClick()
        // Saving without a name is refused with this toast, and the screen stays open.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.editProfileName).setText("Kiddo")
        edit.findViewById<View>(R.id.kidsToggleRow).performClick()
        edit.findViewById<View>(R.id.btnSave).performClick()
        until(5) { edit.isFinishing }
        // On failure the message lists the profiles and the latest toast.
        val kid = ProfileRepository.getProfiles().firstOrNull { it.name == "Kiddo" } ?: error("no Kiddo in " + ProfileRepository.getProfiles() + " toast " + ShadowToast.getTextOfLatestToast())
        assertTrue(kid.isKids)
        assertTrue(StandIn.backend("profiles/${kid.id}").getJSONObject("profile").getBoolean("is_kids"))
        // Edit and delete through the profile list's card menu, as the list offers them.
        val screen = Robolectric.buildActivity(EditProfilesActivity::class.java).setup().get()
        val recycler = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerProfiles)
        until(5) { recycler.adapter!!.itemCount == ProfileRepository.getProfiles().size }
        val position = ProfileRepository.getProfiles().indexOfFirst { it.id == kid.id }
        recycler.scrollToPosition(position)
        // Lays the list out so that a view holder exists at the scrolled-to position.
        recycler.laidOut(1280, 720)
        val card = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        card.findViewById<View>(R.id.cardProfile).performClick()
        // Menu item 1 leads to the edit screen built below; item 2 is confirmed through a dialog
        // and deletes the profile.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        val rename = Robolectric.buildActivity(EditProfileActivity::class.java, nextStarted()).setup().get()
        rename.findViewById<EditText>(R.id.editProfileName).setText("Kiddo Two")
        rename.findViewById<View>(R.id.btnSave).performClick()
        settle(2)
        assertEquals("Kiddo Two", StandIn.backend("profiles/${kid.id}").getJSONObject("profile").getString("name"))
        card.findViewById<View>(R.id.cardProfile).performClick()
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(2, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(2)
        assertTrue(ProfileRepository.getProfiles().none { it.id == kid.id })
    }

    @Test
    fun r5PlaylistIsDisabledAndEnabledWithItsPreflight() {
        BehindGate.signedIn()
        val dao = AppDatabase.getInstance(app).providerCredentialDao()
        // The first stored credential is the playlist the whole test toggles.
        val provider = runBlocking { dao.getAll() }.first()
        // Reads the stored flag afresh on every call.
        val enabled = { runBlocking { dao.getByServerId(provider.serverId)!!.enabled } }
        // A lambda, so the row is looked up again after each panel rebuild; it matches the
        // provider name anywhere inside the row.
        val providerRow = { rows().first { r -> views(r).any { it is TextView && it.text == provider.name } } }
        // As on a fresh start: none of its streams stored, which skip the preflight (an earlier test's late watch-progress sync can reopen the database on that test's files).
        runBlocking { AppDatabase.getInstance(app).providerStreamDao().deleteByProvider(provider.serverId) }
        // A password the provider no longer takes: enabling it again is refused and the switch goes back off.
        runBlocking { dao.insertAll(listOf(provider.copy(password = "not-the-password"))) }
        open("Playlists")
        // The first tap disables the playlist.
        providerRow().performClick()
        until(5) { !enabled() }
        assertFalse(enabled())
        providerRow().performClick()
        // With the wrong password the second tap ends in a dialog, and the flag and the switch
        // both stay off.
        until(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(enabled())
        assertFalse(views(providerRow()).filterIsInstance<CompoundButton>().single().isChecked)
        // With its right password the preflight passes, the switch stays on and the playlist is downloaded.
        runBlocking { dao.insertAll(listOf(provider.copy(enabled = false))) }
        open("Playlists")
        providerRow().performClick()
        // Streams are stored only once the download has begun.
        until(20) { runBlocking { AppDatabase.getInstance(app).providerStreamDao().getCountByProvider(provider.serverId) } > 0 }
        // The download writes its rows in the background: all of them in before the test ends and closes the database.
        runBlocking { ProviderSyncManager.awaitDbInserts() }
        assertTrue(enabled())
        assertTrue(views(providerRow()).filterIsInstance<CompoundButton>().single().isChecked)
    }

    @Test
    fun channelsMatchedFromLiveTvSettingsMakeTheLiveTvTabReloadItsCategories() {
        // A profile located in the UK, on a device showing its provider's categories.
        ProfileRepository.activeProfile = ProfileRepository.activeProfile!!.copy(countryCode = "UK")
        // Channel management starts out off for this profile.
        runBlocking { ProfileRepository.updateManageChannelsEnabled(app, false) }
        open("Live TV")
        row("Manage channels").performClick()
        var started: Intent? = null
        // Keeps the first activity started, polling up to 10 s.
        until(10) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(ChannelMatchingActivity::class.java.name, started!!.component!!.className)
        val matching = Robolectric.buildActivity(ChannelMatchingActivity::class.java, started).setup().get()
        // The matching screen finishes on its own when its work is done.
        until(30) { matching.isFinishing }
        assertEquals("Done!", matching.findViewById<TextView>(R.id.tvStatus).text.toString())
        val version = CategoryPreferenceRepository.visibilityVersion
        // Hands the matching screen's result code to the hub as the result of the intent it
        // started; handling it must change visibilityVersion.
        shadowOf(settings).receiveResult(started, shadowOf(matching).resultCode, null)
        assertNotEquals(version, CategoryPreferenceRepository.visibilityVersion)
    }
}
