/*
 * These tests check that favourites go through FavouriteRepository into its in-memory set, the
 * active profile's Room rows and the backend. The backend is read and written directly with the
 * profile id captured in @Before. One test toggles and reorders favourites and compares each
 * result with the server's list. The other seeds the server and Room separately, runs
 * syncFromServer, and checks the merged result. It then checks that favourites stay with their
 * profile.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import com.brivetor.xtreamplayer.BehindGate
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FavouriteChannelEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * L7: favourite channels toggled and reordered through FavouriteRepository as the Live TV screens call it,
 * kept in Room per profile and synced to the stand-in backend's profiles.php favourites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouriteRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set before each test and used to address this profile's favourites on the backend.
     */
    private var profileId = 0

    @Before
    fun signIn() {
        profileId = BehindGate.ownProfile("Fav").id
    }

    @After
    fun close() = BehindGate.dropProfiles()

    /** What the backend keeps for the profile, in its order. */
    private fun serverFavourites(): List<String> {
        // The order of the JSON array is the order the backend keeps.
        val arr = StandIn.backend("profiles.php?action=favourites&profile_id=$profileId").getJSONArray("favourites")
        return (0 until arr.length()).map { arr.getJSONObject(it).getString("channel_name") }
    }

    /**
     * Writes to the backend with a JSON body, without going through the repository, as another
     * device would.
     */
    private fun serverPost(action: String, json: String) {
        StandIn.backend("profiles.php?action=$action", json)
    }

    @Test
    fun favouritesAreToggledReorderedAndSynced() = runBlocking {
        // toggleFavourite returns true when it adds a name and false when it removes one.
        assertTrue(FavouriteRepository.toggleFavourite(app, "Harbour News"))
        assertTrue(FavouriteRepository.toggleFavourite(app, "City 24"))
        assertTrue(FavouriteRepository.toggleFavourite(app, "Coast FM"))
        assertEquals(setOf("Harbour News", "City 24", "Coast FM"), FavouriteRepository.getFavouriteNames())
        // Without an explicit order, the server keeps favourites in the order they were added.
        assertEquals(listOf("Harbour News", "City 24", "Coast FM"), serverFavourites())

        // The new order is stored locally and sent to the server.
        FavouriteRepository.saveFavouriteOrder(app, listOf("Coast FM", "Harbour News", "City 24"))
        assertEquals(listOf("Coast FM", "Harbour News", "City 24"), FavouriteRepository.getOrderedFavouriteNames(app))
        assertEquals(listOf("Coast FM", "Harbour News", "City 24"), serverFavourites())

        // Toggling again removes it from memory, Room and the server.
        assertFalse(FavouriteRepository.toggleFavourite(app, "Harbour News"))
        assertFalse(FavouriteRepository.isFavourite("Harbour News"))
        // The remaining favourites keep their relative order.
        assertEquals(listOf("Coast FM", "City 24"), FavouriteRepository.getOrderedFavouriteNames(app))
        assertEquals(listOf("Coast FM", "City 24"), serverFavourites())
    }

    @Test
    fun syncFromServerImportsTheServersFavouritesAndPushesLocalOnes() = runBlocking {
        // Another device added two favourites and ordered them; this one holds a favourite the server lacks.
        serverPost("add_favourite", """{"profile_id":$profileId,"channel_name":"City 24"}""")
        serverPost("add_favourite", """{"profile_id":$profileId,"channel_name":"Harbour News"}""")
        serverPost("update_favourite_order", """{"profile_id":$profileId,"order":["Harbour News","City 24"]}""")
        // A local row the server does not have, with a sortOrder after the server's two.
        AppDatabase.getInstance(app).favouriteChannelDao()
            .insert(FavouriteChannelEntity(profileId = profileId, channelName = "Local Only", sortOrder = 5))

        FavouriteRepository.syncFromServer(app)

        // After the sync, the server's order comes first and the local-only favourite follows it.
        assertEquals(listOf("Harbour News", "City 24", "Local Only"), FavouriteRepository.getOrderedFavouriteNames(app))
        assertEquals(setOf("Harbour News", "City 24", "Local Only"), FavouriteRepository.getFavouriteNames())
        // The sync also pushes the local-only favourite up to the server.
        assertTrue("Local Only" in serverFavourites())

        // Favourites belong to the profile: another profile starts with none.
        ProfileRepository.activeProfile = ProfileRepository.createProfile(app, "Other " + System.nanoTime())!!
        FavouriteRepository.loadFavourites(app)
        assertTrue(FavouriteRepository.getFavouriteNames().isEmpty())
    }
}
