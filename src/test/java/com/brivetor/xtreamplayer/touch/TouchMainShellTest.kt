/*
 * Tests TouchMainActivity once BehindGate has signed in and opened the main screen. It covers the
 * bottom bar switching tabs, Back returning to Live TV, Settings starting its own activity, a
 * double tap on a channel going full screen, and the Home spotlight's cards. shownTab finds the
 * one visible fragment in the container. started reads the shadow Application's queue of started
 * activities, which the tests drain before each tap whose launch they check. Waits go through
 * BehindGate.settle and settleUntil, and settleUntil's result is asserted true.
 */
package com.brivetor.xtreamplayer.touch

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.laidOut
import com.brivetor.xtreamplayer.touch.fragments.TouchLiveTvFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchMoviesFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchSearchFragment
import com.brivetor.xtreamplayer.touch.fragments.TouchShowsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone's main screen behind the subscription gate: H3 the bottom bar, H5 the Home spotlight. */
@RunWith(RobolectricTestRunner::class)
class TouchMainShellTest {
    /**
     * A getter, so it shadows BehindGate.app at the time of use; nextStartedActivity takes the
     * next intent off its queue.
     */
    private val started get() = shadowOf(BehindGate.app)

    /**
     * Tabs may stay added while hidden; single() fails if no fragment, or more than one, is
     * visible in the container.
     */
    private fun TouchMainActivity.shownTab(): Fragment =
        supportFragmentManager.fragments.single { it.id == R.id.touchFragmentContainer && !it.isHidden }

    @Test
    fun bottomBarOpensEachTabAndSettings() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as TouchMainActivity
        assertTrue(main.shownTab() is TouchLiveTvFragment)

        // Each bottom-bar item paired with the fragment class it should show.
        for ((item, tab) in listOf(R.id.nav_movies to TouchMoviesFragment::class, R.id.nav_shows to TouchShowsFragment::class,
                R.id.nav_search to TouchSearchFragment::class)) {
            main.findViewById<View>(item).performClick()
            BehindGate.settle(1)
            // On failure the message names the fragment actually shown.
            assertTrue("${main.shownTab()}", tab.isInstance(main.shownTab()))
        }
        // Back on another tab returns to Live TV instead of leaving the app.
        @Suppress("DEPRECATION") main.onBackPressed()
        // After the Search tab, Back selects Live TV and the activity is not finishing.
        assertTrue(main.shownTab() is TouchLiveTvFragment)
        assertFalse(main.isFinishing)

        // Drains intents started so far, so the next read returns only what the Settings tap
        // starts.
        while (started.nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.nav_settings).performClick()
        assertEquals(TouchSettingsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // Settings opens an activity without moving the selection off Live TV.
        assertEquals(R.id.nav_live_tv, main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }

    /** L1 on the phone: a double tap on a channel row plays that channel full screen. */
    @Test
    fun aDoubleTapOnAChannelPlaysItFullScreen() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as TouchMainActivity
        val list = main.findViewById<RecyclerView>(R.id.rvChannels)
        // Waits for at least two channels, since the row at position 1 is the one tapped.
        assertTrue(BehindGate.settleUntil(60) { (list.adapter?.itemCount ?: 0) > 1 })
        val row = list.laidOut(1080, 6000).findViewHolderForAdapterPosition(1)!!.itemView
        val name = row.findViewById<TextView>(R.id.channelName).text.toString()
        val t = SystemClock.uptimeMillis()
        // Two taps 150 ms apart, each a down and then an up 50 ms later; the first tap's events
        // carry downTime t and the second's t + 150.
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP))
            row.findViewById<View>(R.id.channelRow).dispatchTouchEvent(MotionEvent.obtain(if (at < 150) t else t + 150, t + at, action, 10f, 10f, 0))
        BehindGate.settle(1)
        // Full screen hides the channel list and requests sensor landscape.
        assertEquals(View.GONE, list.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.requestedOrientation)
        // The full-screen label contains the tapped row's channel name.
        assertTrue(main.findViewById<TextView>(R.id.fsChannelName).text.contains(name))
    }

    @Test
    fun homeSpotlightShowsTheMostPopularTitlesAndOpensOne() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as TouchMainActivity
        main.navigateToTab(TouchMainActivity.TAB_HOME)
        val hero = main.findViewById<RecyclerView>(R.id.heroRecycler)
        assertTrue(BehindGate.settleUntil(60) { (hero.adapter?.itemCount ?: 0) > 0 })
        hero.laidOut(1080, 6000)
        // Each position is looked up after the list is laid out at 1080 by 6000.
        val cards = (0 until hero.adapter!!.itemCount).map { hero.findViewHolderForAdapterPosition(it)!!.itemView }
        // Movies and series of the catalogue together, most popular first, five of them.
        assertEquals(listOf("Dockside Detectives", "Paper Bridges", "The Quiet Harbour", "Wedding Crashers of Mars", "Northern Lights"),
            cards.map { it.findViewById<TextView>(R.id.heroCardTitle).text.toString() })

        // Drains intents started so far, so the taps below are checked on their own.
        while (started.nextStartedActivity != null) Unit
        // A tap on a card only opens it out; its Watch button opens the title.
        cards[1].performClick()
        // A tap on the card body starts no activity.
        assertNull(started.nextStartedActivity)
        cards[1].findViewById<View>(R.id.heroCardWatchBtn).performClick()
        val details = started.nextStartedActivity
        assertEquals(TouchMovieDetailsActivity::class.java.name, details.component!!.className)
        // The second card is a movie, opened by tmdb id 900003; the first is a series, opened by
        // its name.
        assertEquals(900003, details.getIntExtra("tmdb_id", 0))
        cards[0].findViewById<View>(R.id.heroCardWatchBtn).performClick()
        val show = started.nextStartedActivity
        assertEquals(TouchShowDetailsActivity::class.java.name, show.component!!.className)
        assertEquals("Dockside Detectives", show.getStringExtra("series_name"))
    }

    /** H5 in a window shorter than the spotlight (split screen): a card opened out shrinks the cards scrolled past it as well. */
    @Test
    fun cardsScrolledPastShrinkWhenASpotlightCardOpensOut() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen() as TouchMainActivity
        main.navigateToTab(TouchMainActivity.TAB_HOME)
        val hero = main.findViewById<RecyclerView>(R.id.heroRecycler)
        // Waits until all five cards are loaded and attached as children, so child 0's height is a
        // full card's.
        assertTrue(BehindGate.settleUntil(60) { (hero.adapter?.itemCount ?: 0) == 5 && hero.childCount == 5 })
        val card = hero.getChildAt(0).height
        // The list is made two cards tall, shorter than its five cards.
        hero.layoutParams = hero.layoutParams.apply { height = card * 2 }
        BehindGate.settle(1)
        // Scrolled down three cards before the card at position 3 is opened out.
        hero.scrollBy(0, card * 3)
        BehindGate.settle(1)
        hero.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        BehindGate.settle(1)
        // Scrolling five cards back returns to the top, where cards 0 to 2, scrolled past earlier,
        // must each be shorter than the first card's starting height.
        hero.scrollBy(0, -card * 5)
        BehindGate.settle(1)
        val heights = (0..2).map { hero.findViewHolderForAdapterPosition(it)!!.itemView.height }
        assertTrue(heights.toString(), heights.all { it < card })
    }
}
