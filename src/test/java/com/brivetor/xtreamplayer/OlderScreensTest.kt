package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.Intent
import android.view.View
import com.brivetor.xtreamplayer.BehindGate.app
import com.brivetor.xtreamplayer.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * H2: the older standalone TV screens' top bar (BaseActivity.setupNavigationBar over layout_navigation_bar) opens
 * each of them, Settings from the avatar and the main screen's Downloads tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class OlderScreensTest {

    @After
    fun close() = AppDatabase.clearInstance()

    /** Clicks [navId] on [screen] and returns the activity it starts. */
    private fun click(screen: Activity, navId: Int): Intent {
        screen.findViewById<View>(navId).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun h2TopBarOpensEachOlderScreen() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        var screen: Activity = Robolectric.buildActivity(WhatToWatchActivity::class.java).setup().get()
        BehindGate.settle(2)
        for ((nav, target) in listOf(R.id.navLiveTv to LiveTvActivity::class.java, R.id.navMovies to MoviesActivity::class.java,
                R.id.navShows to ShowsActivity::class.java, R.id.navWhatToWatch to WhatToWatchActivity::class.java)) {
            val started = click(screen, nav)
            assertEquals(target.name, started.component!!.className)
            screen = BehindGate.open(started)
            BehindGate.settle(2)
        }
        // The screen already shown is not opened again.
        screen.findViewById<View>(R.id.navWhatToWatch).performClick()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(SettingsActivity::class.java.name, click(screen, R.id.navProfileAvatar).component!!.className)
        val downloads = click(screen, R.id.navDownloads)
        assertEquals(MainContainerActivity::class.java.name, downloads.component!!.className)
        assertEquals(5, downloads.getIntExtra("start_tab", 0))
    }
}
