package com.brivetor.xtreamplayer.api

import android.app.Application
import com.brivetor.xtreamplayer.StandIn
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's own provider and backend clients against the stand-in server (stubs/server, started in this JVM):
 * Xtream sign-in and catalogue, Stalker portal, the backend's stored settings and its subscription check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderAndBackendApiTest {

    /** Built for each test, so the stand-in runs before any call. */
    private val xtream = XtreamAPI(StandIn.providerUrl, "demo", "demo123")
    /**
     * getInstance hands back one stored client, so every test here uses the same backend client
     * and its connections.
     */
    private val backend = ViewellaApi.getInstance()

    /**
     * Completes a future with the value and error the callback reports and blocks on it. A call
     * that takes longer than 20 s fails with a TimeoutException. A call that reports an error
     * fails the assertion. A call that reports null with no error fails at the `!!`.
     */
    private fun <T> await(call: ((T?, String?) -> Unit) -> Unit): T {
        val result = CompletableFuture<Pair<T?, String?>>()
        call { value, error -> result.complete(value to error) }
        val (value, error) = result.get(20, TimeUnit.SECONDS)
        assertNull(error)
        return value!!
    }

    /**
     * Keeps all three callback values instead of asserting them, so a failed sign-in can be
     * compared as a whole Triple.
     */
    private fun login(api: XtreamAPI): Triple<Boolean, String?, UserInfo?> {
        val result = CompletableFuture<Triple<Boolean, String?, UserInfo?>>()
        api.authenticate { ok, error, info -> result.complete(Triple(ok, error, info)) }
        return result.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun xtreamLoginChecksTheCredentials() {
        val (ok, _, info) = login(xtream)
        assertTrue(ok)
        assertEquals("Active", info!!.status)

        // A wrong password gives exactly false, "Authentication failed" and no user info, rather
        // than an exception.
        assertEquals(Triple(false, "Authentication failed", null), login(XtreamAPI(StandIn.providerUrl, "demo", "wrong")))
        assertTrue(login(XtreamAPI("not a url", "demo", "demo123")).second!!.startsWith("Invalid server URL"))
    }

    @Test
    fun xtreamCatalogueIsListedByCategory() {
        val live = await<List<Category>> { xtream.getLiveCategories(it) }
        assertEquals(4, live.size)
        val news = await<List<LiveStream>> { xtream.getLiveStreams(live[0].categoryId, it) }
        assertTrue(news.isNotEmpty() && news.all { it.categoryId == live[0].categoryId })

        val vod = await<List<Category>> { xtream.getVodCategories(it) }
        // Indexing vod[1] needs at least two VOD categories. With fewer, the test stops here with
        // IndexOutOfBoundsException.
        val movies = await<List<VodStream>> { xtream.getVodStreams(vod[1].categoryId, it) }
        assertTrue(movies.isNotEmpty() && movies.all { it.categoryId == vod[1].categoryId })

        val seriesCategories = await<List<Category>> { xtream.getSeriesCategories(it) }
        val series = await<List<SeriesInfo>> { xtream.getSeries(seriesCategories[0].categoryId, it) }
        assertTrue(series.isNotEmpty() && series.all { it.categoryId == seriesCategories[0].categoryId })
    }

    @Test
    fun xtreamSeriesInfoGroupsEpisodesBySeason() {
        val info = await<SeriesDetailResponse> { xtream.getSeriesInfo(301, it) }
        // Episodes are grouped by season number as a string key. Season 1 holds episodes numbered
        // 1, 2 and 3. Season 2's episode ids stay strings.
        assertEquals(setOf("1", "2"), info.episodes!!.keys)
        assertEquals(listOf(1, 2, 3), info.episodes!!["1"]!!.map { it.episodeNum })
        assertEquals(listOf("3021", "3022"), info.episodes!!["2"]!!.map { it.id })
    }

    @Test
    fun shortEpgStartsWithTheProgrammeOnNow() {
        // Epoch seconds, the unit that the listings' start and stop timestamps are compared in.
        val now = System.currentTimeMillis() / 1000
        val listings = await<List<EpgListing>> { xtream.getShortEpgForStream(101, 3, it) }
        assertEquals(3, listings.size)
        assertTrue(listings[0].startTimestamp <= now && now < listings[0].stopTimestamp)
        // The blocking variant must return as many listings as the callback one.
        assertEquals(listings.size, xtream.getShortEpgForStreamSync(101, 3)!!.size)
    }

    @Test
    fun expiredAccountSignsInButGetsNoCatalogue() {
        val lapsed = XtreamAPI(StandIn.providerUrl, "lapsed", "lapsed123")
        assertEquals("Expired", login(lapsed).third!!.status)
        // A lapsed account still signs in, but its catalogue comes back as an empty list with no
        // error, since await asserts the error is null.
        assertEquals(emptyList<Category>(), await<List<Category>> { lapsed.getLiveCategories(it) })
    }

    @Test
    fun stalkerHandshakeThenChannelList() = runBlocking {
        val portal = StalkerApi(StandIn.providerUrl + "/c/", "00:1A:79:00:00:01")
        assertTrue(portal.authenticate())
        // The genre with id "*" is skipped so that the chosen one actually filters the channel
        // list.
        val genre = portal.getLiveCategories()!!.first { it.categoryId != "*" }.categoryId
        val channels = portal.getLiveStreams(genre)!!
        assertTrue(channels.isNotEmpty() && channels.all { it.categoryId == genre })

        // A MAC address the portal does not know fails the handshake.
        assertFalse(StalkerApi(StandIn.providerUrl + "/c/", "00:1A:79:FF:FF:FF").authenticate())
    }

    @Test
    fun aStalkerChannelWithNullFieldsIsStillListed() = runBlocking {
        // A portal that sends JSON null for a channel's empty fields, as many do.
        val page = """{"js":{"total_items":2,"max_page_items":500,"data":[
            {"id":"1","name":null,"number":null,"logo":null,"cmd":null,"tv_genre_id":null,"xmltv_id":null,"tv_archive":null,"tv_archive_duration":null},
            {"id":"2","name":"Two","number":"2","logo":"","cmd":"ffmpeg http://127.0.0.1/2","tv_genre_id":"1","xmltv_id":"two.uk","tv_archive":"1"}]}}""".toByteArray()
        // Port 0 on loopback picks a free port. The backlog of 0 leaves the queue length to the
        // system.
        val portal = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request, whatever its path, gets the same channel page.
        portal.createContext("/") { it.sendResponseHeaders(200, page.size.toLong()); it.responseBody.use { out -> out.write(page) } }
        portal.start()
        try {
            val api = StalkerApi("http://127.0.0.1:${portal.address.port}/c/", "00:1A:79:00:00:01")
            assertEquals(listOf(1, 2), api.loadLiveStreams(null)!!.map { it.streamId })
            // A JSON null name stays null in the parsed channel, and the channel is still listed.
            assertEquals(listOf(null, "Two"), api.getLiveStreams()!!.map { it.name })
        } finally {
            portal.stop(0)
        }
    }

    @Test
    fun backendStoresThePinHashPerAccount() = runBlocking {
        // The hash is saved with the device token and read back with the auth token. Both tokens
        // belong to the demo account, so the hash is stored per account.
        assertTrue(backend.saveAdultPinHash("pin-hash-1", "dev-demo-token"))
        assertEquals("pin-hash-1", backend.fetchAdultPinHash("auth-demo-token"))

        assertFalse(backend.saveAdultPinHash("0000", "unknown-token"))
        assertNull(backend.fetchAdultPinHash("unknown-token"))
    }

    @Test
    fun aFilmReadInGermanIsEnglishAgainWhenAskedInEnglish() = runBlocking {
        // Asking with no language after a German read must give the English title again.
        assertEquals("Der stille Hafen", backend.getMovie(900001, "de")!!.title)
        assertEquals("The Quiet Harbour", backend.getMovie(900001)!!.title)
    }

    @Test
    fun subscriptionIsRequired() = runBlocking {
        // The right password still yields no token while a subscription is required. A wrong one
        // yields an error instead.
        val login = backend.login("demo@viewella.example", "demo-pass")!!
        assertEquals(true, login.subscriptionRequired)
        assertNull(login.token)
        assertEquals(true, backend.validateDeviceToken("dev-demo-token")!!.subscriptionRequired)
        assertEquals(true, backend.getAuthSubscriptionStatus("auth-demo-token")!!.subscriptionRequired)
        assertEquals(false, backend.validateDeviceToken("unknown-token")!!.valid)
        assertNotNull(backend.login("demo@viewella.example", "wrong")!!.error)
    }
}
