package com.brivetor.xtreamplayer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.GenreAdapter
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.adapters.HomeRowAdapter
import com.brivetor.xtreamplayer.adapters.PlatformContentItem
import com.brivetor.xtreamplayer.adapters.PlatformGenreAdapter
import com.brivetor.xtreamplayer.adapters.ProviderCarouselAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.CarouselTitles
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The catalogue's jobs on the TV main screen, behind the subscription gate, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class CatalogueScreensTvTest {

    @After
    fun close() = closeMainScreen()

    private fun mainScreen(): MainContainerActivity {
        BehindGate.makeTv()
        BehindGate.signedIn()
        return BehindGate.toMainScreen() as MainContainerActivity
    }

    /** M1: the Movies tab's rows hold the provider's titles. */
    @Test
    fun moviesTabShowsTheProvidersTitlesInRows() {
        val main = mainScreen()
        main.findViewById<View>(R.id.navMovies).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.genresRecyclerView)
        fun genres() = (rows.adapter as? GenreAdapter)?.getCurrentGenres().orEmpty().associate { it.genre to it.movies.map { m -> m.tmdbTitle } }
        // The rows may first be those of an earlier start (MovieRepository's): wait for this catalogue's sub-genre row.
        assertTrue(BehindGate.settleUntil(60) { genres()["Coastal Mysteries"]?.contains("The Quiet Harbour") == true })
        val genres = genres()
        assertEquals(listOf("Wedding Crashers of Mars", "The Lost Umbrella"), genres["Feel-Good Comedies"])
        // The rows come in a shuffled order: laid out tall enough to show them all.
        val onScreen = rows.laidOut().texts()
        assertTrue(onScreen.containsAll(listOf("Coastal Mysteries", "The Quiet Harbour")))
    }

    /** M1: more than eleven rows held back, then the server reports more pages: the list is told of every row that comes in. */
    @Test
    fun moviesRowsHeldBackShowWhenTheServerHasMore() {
        val (rows, adapter) = movieRows {}
        adapter.setGenres((1..14).map { GenreSection("Row $it", listOf(VodStream(name = "Film $it", streamId = it))) })
        rows.laidOut(1920, 20000)
        val notified = adapter.notifiedCount()
        adapter.setHasMoreFromServer(true)
        assertEquals(adapter.itemCount, notified())
        assertEquals((1..14).map { "Row $it" }, rows.laidOut(1920, 20000).texts().filter { it.startsWith("Row ") })
    }

    /** M1: a Newly Released card opens as a new release, though its row came after the genre rows were shown. */
    @Test
    fun newlyReleasedCardsOpenAsNewReleases() {
        val clicked = mutableListOf<String>()
        val (rows, adapter) = movieRows { clicked += "genre ${it.name}" }
        adapter.setGenres(listOf(GenreSection("Feel-Good Comedies", listOf(VodStream(name = "The Lost Umbrella", streamId = 2)))))
        rows.laidOut(1920, 20000)
        adapter.setNewlyReleasedMovies(listOf(VodStream(name = "Paper Bridges", streamId = 1))) { clicked += "new ${it.name}" }
        rows.clickCard("Newly Released", 0)
        rows.clickCard("Feel-Good Comedies", 0)
        assertEquals(listOf("new Paper Bridges", "genre The Lost Umbrella"), clicked)
    }

    /** M1: a card one row gave up to the rows' shared pool opens its own title in the row that takes it up. */
    @Test
    fun cardsPassedBetweenRowsOpenTheirOwnTitles() {
        val clicked = mutableListOf<String?>()
        val (rows, adapter) = movieRows { clicked += it.name }
        val films = listOf("Paper Bridges", "Northern Lights", "The Quiet Harbour", "The Lost Umbrella").mapIndexed { i, t -> VodStream(name = t, streamId = i + 1) }
        adapter.setGenres(listOf(GenreSection("Dramas", films.take(3)), GenreSection("Comedies", films.drop(3))))
        (0..2).forEach { rows.clickCard("Dramas", it) }
        // Dramas shrinks and Comedies grows, so Comedies takes up cards that Dramas made.
        adapter.setGenres(listOf(GenreSection("Dramas", films.take(2)), GenreSection("Comedies", films.drop(1).reversed())))
        (0..2).forEach { rows.clickCard("Comedies", it) }
        assertEquals(films.take(3).map { it.name } + listOf("The Lost Umbrella", "The Quiet Harbour", "Northern Lights"), clicked)
    }

    /** The Movies tab's list of rows, on its own. */
    private fun movieRows(onClick: (VodStream) -> Unit): Pair<RecyclerView, GenreAdapter> {
        val rows = RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        rows.layoutManager = LinearLayoutManager(rows.context)
        val adapter = GenreAdapter(XtreamAPI("http://127.0.0.1", "demo", "demo123"), onClick, {})
        rows.adapter = adapter
        return rows to adapter
    }

    /** H4: What to Watch shows a carousel of the profile's top sub-genre, holding only titles the provider has. */
    @Test
    fun whatToWatchShowsTheTopSubGenreCarousel() {
        BehindGate.signedIn()
        val profiles = StandIn.backend("profiles").getJSONArray("profiles")
        val now = System.currentTimeMillis()
        for (i in 0 until profiles.length()) StandIn.backend("profiles.php?action=sub_genre_scores", """{"profile_id":${profiles.getJSONObject(i).getInt("id")},"scores":[
            {"sub_genre":"Coastal Mysteries","content_type":"movie","score":9,"last_updated":$now},
            {"sub_genre":"Gritty Crime","content_type":"series","score":9,"last_updated":$now}]}""")
        val main = mainScreen()
        // The catalogue tables of this start (MovieRepository's rows may still be those of an earlier start in the process).
        assertTrue(BehindGate.settleUntil(60) { catalogueWritten() && SubGenreScoreRepository.getOrderedSubGenres("series") != null })
        main.findViewById<View>(R.id.navWhatToWatch).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.carouselsRv)
        assertTrue(BehindGate.settleUntil(30) { (rows.adapter as? HomeRowAdapter)?.getRowsSnapshot()?.any { it.title == "Coastal Mysteries" } == true })
        val carousels = (rows.adapter as HomeRowAdapter).getRowsSnapshot().associate { it.title to it.trendingItems?.map { i -> i.title } }
        // "Harbour at Dawn" is in the sub-genre too, but not on the provider.
        assertEquals(listOf("The Quiet Harbour"), carousels["Coastal Mysteries"])
        assertEquals(listOf("Cold Case Files North", "Dockside Detectives"), carousels["Gritty Crime"]?.sorted())
        assertTrue(texts(rows).containsAll(listOf("Coastal Mysteries", "Gritty Crime")))
    }

    /** H9: a Shows row's See more opens its sub-genre's page with the titles in it. */
    @Test
    fun seeMoreOnAShowsRowOpensItsGenrePage() {
        val main = mainScreen()
        main.findViewById<View>(R.id.navShows).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.genresRecyclerView)
        var row: View? = null
        // The rows after the first few come in a random order: scroll down the list to the row.
        assertTrue(BehindGate.settleUntil(60) {
            (0 until (rows.adapter?.itemCount ?: 0)).any { position ->
                rows.scrollToPosition(position)
                texts(rows)
                row = (0 until rows.childCount).map { rows.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.tvGenreName)?.text == "Gritty Crime" }
                row != null
            }
        })
        val cards = row!!.findViewById<RecyclerView>(R.id.rvMovies)
        cards.scrollToPosition(cards.adapter!!.itemCount - 1)
        texts(rows)
        cards.findViewHolderForAdapterPosition(cards.adapter!!.itemCount - 1)!!.itemView.performClick()
        val started = shadowOf(BehindGate.app).nextStartedActivity
        assertEquals(ShowsGenreDetailActivity::class.java.name, started.component?.className)
        assertEquals("Gritty Crime", started.getStringExtra("genre"))
        val page = BehindGate.open<Activity>(started)
        assertTrue(BehindGate.settleUntil(30) { texts(page.window.decorView).containsAll(listOf("Gritty Crime", "2 shows", "Dockside Detectives")) })
    }

    /** H8: the trending hero carousel (a Trending Now row's See more) shows the most popular titles that have a trailer. */
    @Test
    fun heroCarouselShowsTrendingTitles() {
        // MovieRepository's rows may still be those of an earlier start in the process: wait for this start's.
        val earlier = MovieRepository.genreSections
        val main = mainScreen()
        assertTrue(BehindGate.settleUntil(60) { MovieRepository.genreSections.let { it !== earlier && it.firstOrNull()?.movies?.size == 5 } })
        // What the row's See more (SeeMoreClick) does for "Trending Now".
        HeroCarouselActivity.launch(main, "trending")
        val hero = BehindGate.open<Activity>(shadowOf(BehindGate.app).nextStartedActivity)
        val carousel = hero.findViewById<RecyclerView>(R.id.carouselRecycler)
        assertTrue(BehindGate.settleUntil(30) { carousel.adapter?.itemCount ?: 0 > 0 })
        // The titles with a trailer first (by rating), then the rest of the Trending Now row.
        val items = (carousel.adapter as TrendingAdapter).items.map { it.title }
        assertEquals(setOf("Paper Bridges", "The Quiet Harbour", "Northern Lights"), items.take(3).toSet())
        assertEquals(setOf("Wedding Crashers of Mars", "The Lost Umbrella"), items.drop(3).toSet())
        assertEquals(items[0], hero.findViewById<TextView>(R.id.heroTitle).text.toString())
    }

    /** H7: a streaming service from the Movies tab's provider bar, then a row's See more, opens the platform page. */
    @Test
    fun platformPageOpensWithItsTitles() {
        val main = mainScreen()
        main.findViewById<View>(R.id.navMovies).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.genresRecyclerView)
        var bar: RecyclerView? = null
        assertTrue(BehindGate.settleUntil(60) {
            texts(rows)
            bar = views(rows).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ProviderCarouselAdapter && it.adapter!!.itemCount > 0 }
            bar != null
        })
        bar!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var cards: RecyclerView? = null
        assertTrue(BehindGate.settleUntil(30) {
            val grid = main.findViewById<RecyclerView>(R.id.contentGrid)
            if (grid != null) texts(grid)
            cards = grid?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull {
                it.id == R.id.rvMovies && (it.adapter?.itemCount ?: 0) > 1 && grid.findContainingViewHolder(it) is PlatformGenreAdapter.GenreViewHolder }
            cards != null
        })
        // The platform's most popular titles lead the page in a trending row.
        assertTrue(CarouselTitles.nextTrendingTitle(main) in texts(main.findViewById(R.id.contentGrid)))
        cards!!.scrollToPosition(cards!!.adapter!!.itemCount - 1)
        texts(main.findViewById(R.id.contentGrid))
        cards!!.findViewHolderForAdapterPosition(cards!!.adapter!!.itemCount - 1)!!.itemView.performClick()
        val started = shadowOf(BehindGate.app).nextStartedActivity
        assertEquals(PlatformGenreDetailActivity::class.java.name, started.component?.className)
        val page = BehindGate.open<Activity>(started)
        fun shown() = texts(page.window.decorView)
        val listed = BehindGate.settleUntil(20) { shown().let { s -> s.any { it.endsWith(" on " + started.getStringExtra("provider_name")) } && "Recommended" in s } }
        assertTrue(shown().toString(), listed)
    }

    /** H7: the platform page keeps its titles when it is made again, as after a text-scale change. */
    @Test
    fun platformPageKeepsItsTitlesWhenRecreated() {
        val items = listOf("Paper Bridges", "Northern Lights").mapIndexed { i, t -> PlatformContentItem.MovieItem(VodStream(name = t, streamId = i + 1)) }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlatformGenreDetailActivity.Companion(null).launch(from, "Drama", "Streamflix", items)
        val page = Robolectric.buildActivity(PlatformGenreDetailActivity::class.java, shadowOf(BehindGate.app).nextStartedActivity).setup()
        page.recreate()
        assertFalse(page.get().isFinishing)
        assertEquals("2 movies", page.get().findViewById<TextView>(R.id.tvMovieCount).text.toString())
    }

    /** H6: in launcher mode (switched on in App start behaviour), Home shows a carousel per streaming service of the provider's titles. */
    @Test
    fun launcherHomeShowsProviderCarousels() {
        BehindGate.makeTv()
        BehindGate.signedIn()
        val settings = BehindGate.open<Activity>(Intent(BehindGate.app, AppStartBehaviourActivity::class.java))
        settings.findViewById<View>(R.id.rowLauncherMode).performClick()
        assertTrue(AppStartBehaviourActivity.isLauncherModeEnabled(settings))
        val main = BehindGate.toMainScreen()
        main.findViewById<View>(R.id.navWhatToWatch).performClick()
        val home = main.findViewById<View>(R.id.fragmentContainer)
        // The carousels come once this start's catalogue tables are written (MovieRepository's rows may be an earlier start's).
        val shown = BehindGate.settleUntil(60) { texts(home).containsAll(listOf("Paper Bridges", "The Quiet Harbour")) }
        assertTrue(texts(home).toString(), shown)
        assertTrue(texts(home).none { it == "Harbour at Dawn" })
    }

    /** H6: the apps page lists an app that has only a TV launcher activity, and a tap on it opens that app. */
    @Test
    fun anAppWithOnlyATvLauncherOpensFromTheAppsPage() {
        val tvOnly = ComponentName("com.example.tvonly", "com.example.tvonly.MainActivity")
        shadowOf(BehindGate.app.packageManager).apply {
            addActivityIfNotPresent(tvOnly)
            addIntentFilterForActivity(tvOnly, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) })
        }
        val main = mainScreen()
        main.findViewById<View>(R.id.navApps).performClick()
        val apps = main.findViewById<RecyclerView>(R.id.appsRecyclerView)
        assertTrue(BehindGate.settleUntil(20) { apps.adapter?.itemCount == 1 })
        val opened = startedBy { apps.laidOut(1920, 1080).findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        assertEquals(tvOnly, opened.component)
    }

    /** Q1 and Q2: typed on the search keyboard or said to the system search, a title finds films, shows, channels and programmes. */
    @Test
    fun searchFindsTitlesChannelsAndProgrammes() {
        val main = mainScreen()
        // The guide the main screen's EPG service loads into the provider's guide database, and this start's catalogue tables.
        assertTrue(BehindGate.settleUntil(90) { EpgRepository.getProviderEpgDbFile(main, 1).exists() && BehindGate.prefs.getInt("epg_progress", 0) == 100 && catalogueWritten() })
        main.findViewById<View>(R.id.navSearch).performClick()
        BehindGate.settle(2)
        type(main, "harbour")
        val results = main.findViewById<RecyclerView>(R.id.rvSearchResults)
        assertTrue(BehindGate.settleUntil(30) { results.adapter?.itemCount ?: 0 > 0 })
        assertTrue(texts(results).containsAll(listOf("The Quiet Harbour", "Harbour at Dawn")))
        main.findViewById<View>(R.id.tabTvGuide).performClick()
        val guide = texts(main.findViewById(R.id.tvGuideContent))
        assertTrue(guide.toString(), guide.containsAll(listOf("Now Playing", "Harbour News")))

        type(main, "zzqx", clear = true)
        assertTrue(BehindGate.settleUntil(30) { main.findViewById<TextView>(R.id.tvEmptyMessage).text.toString() == "No results for \"zzqx\"" })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyState).visibility)

        // The system's search hands "garden" to the main screen, which opens Search with it.
        BehindGate.open<Activity>(Intent(main, VoiceSearchActivity::class.java).setAction(Intent.ACTION_SEARCH).putExtra("query", " garden "))
        val forwarded = shadowOf(BehindGate.app).nextStartedActivity
        assertEquals("garden", forwarded.getStringExtra("query"))
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(main, forwarded)
        // The TV Guide tab stays picked, as it was.
        assertTrue(BehindGate.settleUntil(30) { texts(main.findViewById(R.id.tvGuideContent)).contains("Garden Friends") })
        assertEquals("garden", main.findViewById<TextView>(R.id.tvSearchQuery).text.toString())
        main.findViewById<View>(R.id.tabShows).performClick()
        assertTrue(BehindGate.settleUntil(5) { texts(results).contains("The Garden Bunch") })
    }

    /** Types [text] on the search screen's own keyboard, as the D-pad user presses its keys. */
    private fun type(main: Activity, text: String, clear: Boolean = false) {
        val keys = main.findViewById<ViewGroup>(R.id.keyboardGrid)
        fun key(label: String) = (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.first { it.text == label }
        if (clear) key("CLR").performClick()
        text.forEach { key(it.uppercase()).performClick() }
    }

    private fun texts(view: View) = view.laidOut(1920, 1080).texts()
}

/** This start's catalogue tables are written (filtered_series last); MovieRepository's rows may still be an earlier start's. */
internal fun catalogueWritten() = runBlocking { AppDatabase.getInstance(BehindGate.app).filteredSeriesDao().getCount() } > 0

/** After a main-screen test: the next one opens the database afresh (BehindGate.signedIn restarts the catalogue pipeline). */
internal fun closeMainScreen() {
    AppDatabase.clearInstance()
}
