/*
 * Drives the TV Live TV settings screen with the same clicks a user makes, then checks that each
 * change lands both on the device and in the backend's replies. liveTvSettings walks from the main
 * screen's profile popup to Settings, then to the Live TV section and the "More Live TV settings"
 * row. It uses click to find a control by its visible text and next to open whichever activity was
 * started last. The tests then toggle rows or pick values, and they poll with
 * BehindGate.settleUntil until the backend read agrees before asserting.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** L9: Live TV settings reached from the TV main screen's profile menu, Settings, "More Live TV settings". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class LiveTvSettingsTest {

    /**
     * Finds the first TextView whose text matches exactly. If its parent has a click listener, the
     * parent is clicked; otherwise the TextView itself is. This reaches rows whose label is a
     * child of a clickable container. If no text matches, first throws and the test fails.
     */
    private fun click(root: View, text: String) =
        views(root).filterIsInstance<TextView>().first { it.text.toString() == text }.let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()

    /**
     * Opens the most recently started activity's intent through BehindGate.open and settles before
     * returning. The !! fails the test when no activity was started.
     */
    private fun next(): Activity = BehindGate.open<Activity>(shadowOf(BehindGate.app).nextStartedActivity!!).also { BehindGate.settle(2) }

    private fun liveTvSettings(): LiveTvSettingsActivity {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen()
        // The profile container opens a popup window, and the popup's content view holds the
        // "Settings" entry.
        main.findViewById<View>(R.id.navProfileContainer).performClick()
        click(shadowOf(BehindGate.app).latestPopupWindow.contentView, "Settings")
        val settings = next()
        click(settings.window.decorView, "Live TV")
        // Settling after picking the section lets its rows exist before the "More Live TV
        // settings" row is searched for.
        BehindGate.settle(1)
        click(settings.window.decorView, "More Live TV settings  \u203a")
        // The cast fails the test if that row started any other activity.
        return next() as LiveTvSettingsActivity
    }

    @Test
    fun eachSwitchRowTogglesItsOwnSettingAndTheTimeShiftReachesTheBackend() {
        val screen = liveTvSettings()
        // Both values are read before any click. This lets each click be checked to flip only its
        // own setting: the preview row must invert preview and leave logos as read.
        val preview = LiveTvSettingsActivity.isPreviewPlayerEnabled(screen)
        val logos = LiveTvSettingsActivity.isShowLogosEnabled(screen)
        screen.findViewById<View>(R.id.rowPreviewPlayer).performClick()
        assertEquals(!preview, LiveTvSettingsActivity.isPreviewPlayerEnabled(screen))
        assertEquals(logos, LiveTvSettingsActivity.isShowLogosEnabled(screen))
        screen.findViewById<View>(R.id.rowShowLogos).performClick()
        assertEquals(!logos, LiveTvSettingsActivity.isShowLogosEnabled(screen))
        // The preview switch must still show the flipped state after the logos row was clicked.
        assertEquals(!preview, screen.findViewById<Switch>(R.id.switchPreviewPlayer).isChecked)

        // Time shift: behind, 1 h and :30 is -90 minutes, kept on the device and sent to the backend's user settings.
        screen.findViewById<View>(R.id.btnEpgTimeshift).performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The labels are clicked in this order, one at a time, matched by exact text: direction,
        // hours, minutes, then Save.
        listOf("\u2190 Earlier / Behind", "1h", ":30", "Save").forEach { label ->
            views(dialog).filterIsInstance<TextView>().first { it.text.toString() == label }.performClick()
        }
        // Reads the backend's user settings and returns the epg_timeshift_minutes value as a
        // string, or null while that key is absent.
        fun stored() = StandIn.backend("user_settings.php?action=get").getJSONObject("settings").optJSONObject("epg_timeshift_minutes")?.getString("value")
        // The device preference and the closed dialog are only checked once the backend already
        // holds "-90".
        BehindGate.settleUntil(20) { stored() == "-90" }
        assertEquals(-90, BehindGate.prefs.getInt("epg_timeshift_minutes", 0))
        assertEquals("-90", stored())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The list's row showing [text], clicked after a layout pass. */
    private fun pick(activity: Activity, list: Int, text: String) {
        // Lays the list out 20000 pixels tall so every row gets a view holder. Rows without a
        // holder are dropped by mapNotNull and could never match.
        val rv = activity.findViewById<RecyclerView>(list).laidOut(1920, 20000)
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
            .first { row -> views(row).filterIsInstance<TextView>().any { it.text.toString() == text } }.performClick()
        BehindGate.settle(3)
    }

    @Test
    fun countryRegionAndCountyAreSavedOnTheDeviceAndOnTheBackend() {
        val screen = liveTvSettings()
        screen.findViewById<View>(R.id.btnLocationSettings).performClick()
        val locations = next()
        click(locations.window.decorView, "United Kingdom (Primary)")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0) // Change location
        BehindGate.settle(1)
        val chooser = next()
        // The same RecyclerView shows countries, then regions, then counties; each pick replaces
        // its contents. The title check confirms that choosing England leads to the county step.
        pick(chooser, R.id.recyclerCountries, "United Kingdom")
        pick(chooser, R.id.recyclerCountries, "England")
        assertEquals("Choose county", chooser.findViewById<TextView>(R.id.tvStepTitle).text.toString())
        pick(chooser, R.id.recyclerCountries, "Kent")
        chooser.findViewById<View>(R.id.btnSave).performClick()
        val profile = ProfileRepository.getActiveProfile()!!.id
        // Finds the active profile's entry in the backend's profile list and returns its country,
        // region and county codes.
        fun stored() = StandIn.backend("profiles").getJSONArray("profiles").let { a -> (0 until a.length()).map(a::getJSONObject) }
            .first { it.getInt("id") == profile }.let { Triple(it.optString("country_code"), it.optString("region_code"), it.optString("county_code")) }
        // Waits for both the backend county and the locally cached active profile, so neither
        // assertion below runs ahead of its save.
        BehindGate.settleUntil(20) { stored().third == "KEN" && ProfileRepository.getActiveProfile()?.countyCode != null }

        assertEquals("ENG" to "KEN", CanonicalChannelRepository.getSelectedRegion(chooser) to CanonicalChannelRepository.getSelectedCounty(chooser))
        assertEquals(Triple("UK", "ENG", "KEN"), stored())
        val active = ProfileRepository.getActiveProfile()!!
        assertEquals(Triple("UK", "ENG", "KEN"), Triple(active.countryCode, active.regionCode, active.countyCode))
    }
}
