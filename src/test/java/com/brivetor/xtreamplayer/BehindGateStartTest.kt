package com.brivetor.xtreamplayer

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.BehindGate.prefs
import com.brivetor.xtreamplayer.BehindGate.settle
import com.brivetor.xtreamplayer.BehindGate.settleUntil
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.brivetor.xtreamplayer.touch.TouchSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start's jobs behind the subscription gate, begun behind it (BehindGate): loading, the TV shell, sign-out, the first-run profile. */
@RunWith(RobolectricTestRunner::class)
class BehindGateStartTest {

    /**
     * Drops the Room instance after each test so the next test in this JVM opens the database
     * afresh.
     */
    @After
    fun close() = AppDatabase.clearInstance()

    /** S11: both of the account's playlists (Xtream and Stalker) load; the main screen opens with channels, and both playlists' movies and series in Room. */
    @Test
    fun loadingWithBothPlaylistsReachesTheMainScreen() {
        BehindGate.signedIn(playlists = 2)
        val main = BehindGate.toMainScreen()
        // There is no television qualifier and no makeTv call here, so the phone main screen is
        // expected.
        assertTrue(main is TouchMainActivity)
        val db = AppDatabase.getInstance(app)
        // The DAO queries run on the IO dispatcher rather than on the main looper thread the test
        // itself runs on.
        runBlocking(Dispatchers.IO) {
            assertTrue(db.channelDao().getCount() > 0)
            assertTrue(db.providerStreamDao().getCountByType(ContentType.MOVIE) > 0)
            assertTrue(db.providerStreamDao().getCountByType(ContentType.SERIES) > 0)
            // Compared as a set, so the order of the ids and any repeats do not matter; this needs
            // rows from both playlists.
            assertEquals(setOf(1, 2), db.providerStreamDao().getDistinctProviderIds().toSet())
        }
    }

    /** H1: each TV nav item (with its label) opens its tab; Refresh syncs the playlist again; Back twice asks to exit. */
    @Test
    @Config(qualifiers = "television")
    fun tvShellNavigatesRefreshesAndAsksBeforeExit() {
        // Must come before signedIn and toMainScreen; otherwise the phone screen opens and the
        // cast on the next line fails.
        BehindGate.makeTv()
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as MainContainerActivity
        settle(2)
        // Pairs each nav item's id with the tag of the fragment it should show.
        val tabs = listOf(R.id.navWhatToWatch to "main_home", R.id.navLiveTv to "main_live_tv", R.id.navMovies to "main_movies",
            R.id.navShows to "main_shows", R.id.navSearch to "main_search", R.id.navDownloads to "main_downloads")
        assertEquals(listOf("Home", "Live TV", "Movies", "Series", "Search", "Downloads"),
            tabs.map { main.findViewById<TextView>(it.first).text.toString() })
        for ((id, tag) in tabs) {
            main.findViewById<View>(id).performClick()
            settle(1)
            // Only visible fragments count, so tabs hidden earlier are ignored, and exactly one
            // tag must remain.
            val shown = (main as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }
            assertEquals(listOf(tag), shown)
        }

        // The sync time before Refresh; the later wait passes only once it moves past this value.
        val syncedAt = prefs.getLong("last_provider_sync_time", 0)
        main.findViewById<View>(R.id.navProfileContainer).performClick()
        // The profile item opens a popup, and the view reading Refresh is clicked inside its
        // content view.
        withText(shadowOf(app).latestPopupWindow.contentView, "Refresh").performClick()
        assertEquals("Refreshing content...", ShadowToast.getTextOfLatestToast())
        assertTrue(settleUntil(30) { prefs.getLong("last_provider_sync_time", 0) > syncedAt })

        // Each Back press is a down event then an up event; the settle lets the first press be
        // handled before the second.
        repeat(2) {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            settle(1)
        }
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("Do you want to exit?"))
    }

    /** The signed-in account's Sign out row, then the dialog's [button]; returns the screen the sign-out opened. */
    private fun signOut(screen: android.app.Activity, button: Int): Intent? {
        // Lets the settings screen fill in the account row before its label is searched for.
        settle(1)
        val label = withText(screen.window.decorView, "Sign out")
        // Walks up from the label to the first parent that has a click listener, because the row,
        // not the text, handles the tap; first throws if there is none.
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle(2)
        // nextStartedActivity consumes the intent, and it is null when the chosen button started
        // nothing, as with Cancel.
        return shadowOf(app).nextStartedActivity
    }

    private fun signedInOnBothScreens() {
        BehindGate.signedIn()
        // The email feeds the "Signed in as" line, and the country gives sign-out a value to
        // clear.
        prefs.edit().putString("user_email", "demo@viewella.example").putString("country_code", "UK").commit()
    }

    private fun assertSignedOut(screen: android.app.Activity, next: Intent?) {
        // The non-null assertion fails the test if sign-out started no screen at all.
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertTrue(screen.isFinishing)
        assertNull(SecurePrefs.getDeviceToken(app))
        assertNull(SecurePrefs.getAuthToken(app))
        assertNull(prefs.getString("country_code", null))
        // Zero rows means sign-out also removed the saved playlist credentials.
        assertEquals(0, runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).providerCredentialDao().getCount() })
    }

    /** S12 on a TV: Settings shows the account; Cancel keeps it; Sign out clears tokens, country and playlists. */
    @Test
    @Config(qualifiers = "television")
    fun tvSignOut() {
        BehindGate.makeTv()
        signedInOnBothScreens()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settle(1)
        assertTrue(settings.window.decorView.texts().contains("Signed in as: demo@viewella.example"))
        // Cancel starts nothing and keeps the token; the same screen is then used for the real
        // sign-out.
        assertNull(signOut(settings, DialogInterface.BUTTON_NEGATIVE))
        assertEquals("dev-demo-token", SecurePrefs.getDeviceToken(app))
        assertSignedOut(settings, signOut(settings, DialogInterface.BUTTON_POSITIVE))
    }

    /** S12 on a phone: the touch settings' Sign out does the same. */
    @Test
    fun phoneSignOut() {
        signedInOnBothScreens()
        val settings = Robolectric.buildActivity(TouchSettingsActivity::class.java).setup().get()
        settle(1)
        assertTrue(settings.window.decorView.texts().contains("Signed in as: demo@viewella.example"))
        assertSignedOut(settings, signOut(settings, DialogInterface.BUTTON_POSITIVE))
    }

    /**
     * R1: on a first run the profile picker opens the wizard; an empty name is refused; a named profile with the
     * United Kingdom, England and Kent is created on the backend, its location kept, and loading starts.
     */
    @Test
    fun firstRunWizardCreatesAProfileWithItsLocation() {
        BehindGate.signedIn()
        val existing = StandIn.backend("profiles.php?action=list").getJSONArray("profiles")
        for (i in 0 until existing.length()) StandIn.backend("profiles.php?action=delete&profile_id=" + existing.getJSONObject(i).getInt("id"))
        Robolectric.buildActivity(ProfileSelectionActivity::class.java).setup()
        // Waits up to 20 seconds for the wizard dialog, which is then read as the latest dialog.
        settleUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val wizard = ShadowDialog.getLatestDialog()
        fun <T : View> view(id: Int) = wizard.findViewById<T>(id)
        fun click(id: Int) { view<View>(id).performClick(); settle(1) }

        // Next with an empty name must set the field's error and leave page 1 showing.
        click(R.id.wizBtnNext1)
        assertEquals("Enter a name", view<EditText>(R.id.wizEditName).error)
        assertEquals(View.VISIBLE, view<View>(R.id.wizPage1).visibility)
        view<EditText>(R.id.wizEditName).setText("Robin")
        click(R.id.wizBtnNext1)
        click(R.id.wizBtnNext2)
        view<EditText>(R.id.wizEditCountry).setText("United Kingdom")
        val results = view<RecyclerView>(R.id.wizCountryResults)
        // The results list is measured and laid out so that view holders exist for the lookup by
        // position.
        results.measure(0, 0); results.layout(0, 0, 1000, 1000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(1)
        view<Spinner>(R.id.wizSpinnerRegion).setSelection(1) // England
        // The county list fills only after a region is picked, so this waits until it has more
        // than one entry.
        settleUntil(10) { view<Spinner>(R.id.wizSpinnerCounty).adapter?.count ?: 0 > 1 }
        view<Spinner>(R.id.wizSpinnerCounty).setSelection(1) // Kent
        settle(1)
        click(R.id.wizBtnNext3)
        // The summary joins the country's name with the region and county codes.
        assertEquals("United Kingdom · ENG · KEN", view<TextView>(R.id.wizSummaryLocation).text.toString())
        click(R.id.wizBtnSave)
        // Loading starts once the profile is made on the backend and its location kept.
        var loading: Intent? = null
        // The intent is captured inside the lambda because nextStartedActivity hands it over only
        // once.
        settleUntil(20) { shadowOf(app).nextStartedActivity?.also { loading = it } != null }

        val created = StandIn.backend("profiles.php?action=list").getJSONArray("profiles")
        // Exactly one profile, the wizard's, shows that no earlier profile was left on the
        // backend.
        assertEquals(1, created.length())
        assertEquals("Robin", created.getJSONObject(0).getString("name"))
        assertEquals("UK", created.getJSONObject(0).getString("country_code"))
        // The region and county are kept on the device, not only on the backend.
        assertEquals("ENG", CanonicalChannelRepository.getSelectedRegion(app))
        assertEquals("KEN", CanonicalChannelRepository.getSelectedCounty(app))
        assertEquals(LoadingActivity::class.java.name, loading?.component?.className)
    }
}
