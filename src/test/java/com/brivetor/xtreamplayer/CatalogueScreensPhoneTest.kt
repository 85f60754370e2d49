package com.brivetor.xtreamplayer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.EpgRepository
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue's jobs on the phone main screen, behind the subscription gate, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogueScreensPhoneTest {

    /**
     * closeMainScreen drops the Room instance so the next test opens it afresh.
     */
    @After
    fun close() = closeMainScreen()

    /** Q1 on the phone: a title finds films and shows, channels and programmes; nonsense finds none. */
    @Test
    fun searchTabFindsTitlesChannelsAndProgrammes() {
        BehindGate.signedIn()
        val main = BehindGate.toMainScreen()
        // All three conditions must hold: the guide file for provider 1, epg_progress at 100, and
        // rows in filtered_series.
        assertTrue(BehindGate.settleUntil(90) { EpgRepository.getProviderEpgDbFile(main, 1).exists() && BehindGate.prefs.getInt("epg_progress", 0) == 100 && catalogueWritten() })
        main.findViewById<View>(R.id.nav_search).performClick()
        BehindGate.settle(1)
        val box = main.findViewById<EditText>(R.id.etSearch)
        val results = main.findViewById<RecyclerView>(R.id.rvResults)
        val tabs = main.findViewById<TabLayout>(R.id.searchTabs)

        box.setText("harbour")
        assertTrue(BehindGate.settleUntil(30) { results.adapter?.itemCount ?: 0 > 0 })
        assertTrue(texts(results).containsAll(listOf("The Quiet Harbour", "Harbour at Dawn")))
        tabs.getTabAt(2)!!.select()
        assertTrue(BehindGate.settleUntil(5) { texts(main.findViewById(R.id.tvGuideContent)).containsAll(listOf("Now Playing", "Harbour News")) })

        box.setText("garden")
        // Tab 2 stays selected from the last query, so the new query's programmes show in the
        // guide.
        assertTrue(BehindGate.settleUntil(30) { texts(main.findViewById(R.id.tvGuideContent)).contains("Garden Friends") })
        tabs.getTabAt(1)!!.select()
        assertTrue(BehindGate.settleUntil(5) { texts(results).contains("The Garden Bunch") })

        box.setText("zzqx")
        assertTrue(BehindGate.settleUntil(30) { main.findViewById<TextView>(R.id.tvEmptyState).text.toString() == "No results for \"zzqx\"" })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tvEmptyState).visibility)
    }

    /**
     * Lays the view out at phone size first, so that RecyclerView children exist before their
     * texts are read.
     */
    private fun texts(view: View) = view.laidOut(1080, 2200).texts()
}
