/*
 * These tests save category settings through the repositories and check that they come back from
 * the backend. Each test runs inside runBlocking with a fresh profile from BehindGate.ownProfile,
 * and all profiles are dropped afterwards. The provider test uploads a playlist structure of three
 * live categories, then saves visibility and order through saveVisibilityAndOrder and reads the
 * merged values from ChannelRepository's cache. The canonical test hides a category, deletes the
 * profile's Room rows, and restores them with syncFromServer.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.LiveStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.database.AppDatabase
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * L8: category visibility and order saved as the Manage Categories screens save them (ChannelRepository's
 * playlist_sync rows, CategoryPreferenceRepository's canonical categories) and read back from the stand-in
 * backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryVisibilityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Category preferences are stored per active profile, so each test gets a profile of its
        // own.
        BehindGate.ownProfile("Cats")
    }

    @After
    fun close() = BehindGate.dropProfiles()

    @Test
    fun providerCategoriesAreHiddenReorderedAndReadBack() = runBlocking {
        val xtream = XtreamAPI(StandIn.providerUrl, "demo", "demo123")
        // Each callback completes a CompletableFuture that is awaited for up to 20 seconds; a null
        // result fails at the !!. take(3) supplies the three categories destructured below.
        val cats = CompletableFuture<List<Category>?>().also { f -> xtream.getLiveCategories { c, _ -> f.complete(c) } }.get(20, TimeUnit.SECONDS)!!.take(3)
        val streams = cats.flatMap { cat ->
            CompletableFuture<List<LiveStream>?>().also { f -> xtream.getLiveStreams(cat.categoryId) { s, _ -> f.complete(s) } }.get(20, TimeUnit.SECONDS)!!
        }
        // A server id of its own; the stand-in keeps the playlist, and its rows, between runs.
        val serverId = 9101
        // Returns true once the backend has accepted the categories and streams.
        assertTrue(ChannelRepository.uploadPlaylistStructure(app, serverId, "Demo Xtream", "xtream", cats, streams))
        // Fills the cache that getCachedCategoryVisibility reads on the next line.
        ChannelRepository.fetchAndCacheVisibility(app)
        val before = ChannelRepository.getCachedCategoryVisibility(app, serverId)!!
        // A non-zero id means the upload registered the playlist.
        assertNotEquals(0, ChannelRepository.getPlaylistDbId(app, serverId))
        // saveVisibilityAndOrder works on the backend's row ids (dbId), not the provider's
        // categoryId.
        val (a, b, c) = cats.map { before[it.categoryId]!!.dbId }

        // Rows for this server id persist between runs, so all three are first made visible in a
        // known order.
        assertTrue(ChannelRepository.saveVisibilityAndOrder(app, serverId, listOf(a to true, b to true, c to true), listOf(a, b, c)))
        // Hide the second category and move the third to the top, as ManageCategoriesActivity's save does.
        val version = CategoryPreferenceRepository.visibilityVersion
        // Only b's visibility is sent, so a and c keep the true set just above; the order list is
        // applied in full.
        assertTrue(ChannelRepository.saveVisibilityAndOrder(app, serverId, listOf(b to false), listOf(c, a, b)))

        val after = ChannelRepository.getCachedCategoryVisibility(app, serverId)!!
        assertEquals(listOf(true, false, true), cats.map { after[it.categoryId]!!.isVisible })
        // sortOrder is the index in the saved order list c, a, b: a gets 1, b gets 2 and c gets 0.
        assertEquals(listOf(1, 2, 0), cats.map { after[it.categoryId]!!.sortOrder })
        // Each save changes visibilityVersion.
        assertNotEquals(version, CategoryPreferenceRepository.visibilityVersion)
    }

    @Test
    fun hiddenCanonicalCategoriesFollowTheProfileToAnotherDevice() = runBlocking {
        // Takes the content type, the hidden names and the full display order.
        CategoryPreferenceRepository.saveHiddenCanonicalCategories(app, "live", setOf("Sports"), listOf("News", "Sports", "Kids"))
        assertEquals(setOf("Sports"), CategoryPreferenceRepository.getHiddenCanonicalCategories(app, "live"))
        // Hidden categories are kept per content type, so "movie" has none.
        assertTrue(CategoryPreferenceRepository.getHiddenCanonicalCategories(app, "movie").isEmpty())

        // A fresh device for the same profile pulls them from the backend.
        val profileId = ProfileRepository.getActiveProfile()!!.id
        // Deleting the profile's rows in Room leaves only the backend's copy.
        AppDatabase.getInstance(app).categoryPreferenceDao().deleteByProfile(profileId)
        assertTrue(CategoryPreferenceRepository.getHiddenCanonicalCategories(app, "live").isEmpty())
        CategoryPreferenceRepository.syncFromServer(app)
        assertEquals(setOf("Sports"), CategoryPreferenceRepository.getHiddenCanonicalCategories(app, "live"))
        // Restored names carry the "LIVE:" prefix, and sortOrder follows the saved order list.
        assertEquals(listOf("LIVE:News", "LIVE:Sports", "LIVE:Kids"),
            CategoryPreferenceRepository.getPreferences(app).sortedBy { it.sortOrder }.map { it.categoryName })
        // The hidden category is left out of the visible preferences.
        assertFalse(CategoryPreferenceRepository.getVisiblePreferences(app).any { it.categoryName == "LIVE:Sports" })
    }
}
