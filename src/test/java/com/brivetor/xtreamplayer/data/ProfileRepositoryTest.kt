/*
 * Drives ProfileRepository against the backend that StandIn serves, and checks each change in two
 * places: the repository's own state, and a direct HTTP read of the backend's copy. signIn runs
 * before every test and sets a device token, user_id 1 in xtream_prefs, and a cleared repository.
 * close runs after every test and drops the AppDatabase singleton. Profile names carry
 * System.nanoTime(), so a profile made here never matches one already held by the backend.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import android.content.Context
import android.os.Looper
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * R2: a profile created, edited and deleted through ProfileRepository as EditProfileActivity and
 * EditProfilesActivity call it, against the stand-in backend's REST profiles, with the list kept in Room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The value is discarded; reading it here only makes StandIn set itself up before any
        // request below.
        StandIn.providerUrl
        // serverProfile sends this same literal as its bearer token, so the repository and the
        // direct checks act on one account.
        SecurePrefs.setDeviceToken(app, "dev-demo-token")
        // commit() writes synchronously, so user_id is stored before the first repository call;
        // the Room lookup in the first test reads profiles under this user id 1.
        app.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).edit().putInt("user_id", 1).commit()
        // Runs last in setup, so each test starts from a cleared ProfileRepository rather than one
        // left by an earlier test in this JVM.
        ProfileRepository.clear(app)
    }

    /**
     * The next test's getInstance then builds a database for its own Application instead of
     * reusing this one.
     */
    @After
    fun close() = AppDatabase.clearInstance()

    /** The backend's copy of a profile, or null once it is gone. */
    private fun serverProfile(id: Int): JSONObject? =
        OkHttpClient().newCall(
            Request.Builder().url("https://api.example/api/profiles/$id").header("Authorization", "Bearer dev-demo-token").build()
        ).execute().use { if (it.code == 404) null else JSONObject(it.body!!.string()).getJSONObject("profile") }

    /** Runs [block] as a screen's coroutine does, with the main looper turning (fetchProfiles tells its listeners there). */
    private fun <T> withMainLooper(block: suspend () -> T): T {
        // The block runs on an IO thread so that the test thread stays free to turn the main
        // looper.
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        // There is no time limit: the loop ends only when the call completes, either normally or
        // by throwing.
        while (!call.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // Awaiting a completed deferred returns at once, and any exception from the block is
        // rethrown here, so it fails the test.
        return runBlocking { call.await() }
    }

    @Test
    fun profileIsCreatedEditedAndDeleted() = runBlocking {
        // This avatar is checked again after an update that passes no avatar, which shows
        // updateProfile leaves fields it isn't given unchanged on the server.
        val avatar = "https://media.example/assets/avatars/avatar_teal.png"
        val created = ProfileRepository.createProfile(app, "Kid " + System.nanoTime(), avatar, isKids = true)!!
        assertEquals(avatar, created.avatarUrl)
        assertTrue(created.isKids)

        // EditProfilesActivity lists them from the server and keeps them in Room.
        val listed = withMainLooper { ProfileRepository.fetchProfiles(app) }!!
        assertTrue(listed.any { it.id == created.id })
        // The Room row is matched by serverId, the backend's id, under user id 1 from setup.
        assertTrue(AppDatabase.getInstance(app).profileDao().getByUserId(1).any { it.serverId == created.id && it.isKids })

        assertTrue(ProfileRepository.updateProfile(app, created.id, name = "Renamed", isKids = false))
        // Each check makes a new GET, so it reads what the backend stored rather than anything
        // updateProfile returned.
        assertEquals("Renamed", serverProfile(created.id)!!.getString("name"))
        assertFalse(serverProfile(created.id)!!.getBoolean("is_kids"))
        assertEquals(avatar, serverProfile(created.id)!!.getString("avatar_url"))
        // fetchProfiles is not called again, so this passes only if updateProfile also changes the
        // in-memory list.
        assertEquals("Renamed", ProfileRepository.getProfiles().single { it.id == created.id }.name)

        // Making the profile active first exercises deleteProfile's handling of the active
        // profile.
        ProfileRepository.activeProfile = ProfileRepository.getProfiles().single { it.id == created.id }
        assertTrue(ProfileRepository.deleteProfile(app, created.id))
        // serverProfile turns a 404 into null, so this holds only when the backend answers 404 for
        // the deleted id.
        assertNull(serverProfile(created.id))
        assertFalse(ProfileRepository.getProfiles().any { it.id == created.id })
        // The deleted profile was active: the first one left takes over.
        assertNotEquals(created.id, ProfileRepository.getActiveProfile()?.id)
        // If no profiles remain, both sides are null and the assertion still holds.
        assertEquals(ProfileRepository.getProfiles().firstOrNull()?.id, ProfileRepository.getActiveProfile()?.id)
    }

    @Test
    fun extraLocationsClearedInSettingsAreClearedOnTheBackend() = runBlocking {
        val profile = ProfileRepository.createProfile(app, "Places " + System.nanoTime())!!
        // updateProfileLocations takes no profile id, so it acts on whichever profile is active.
        ProfileRepository.activeProfile = profile
        assertTrue(ProfileRepository.updateProfileLocations(app, "UK", listOf("IE")))
        assertEquals("IE", serverProfile(profile.id)!!.getString("additional_locations"))
        // For isNull to pass, an empty list must reach the backend as null rather than as an empty
        // string.
        assertTrue(ProfileRepository.updateProfileLocations(app, "UK", emptyList()))
        assertTrue(serverProfile(profile.id)!!.isNull("additional_locations"))
        assertTrue(ProfileRepository.deleteProfile(app, profile.id))
    }

    @Test
    fun failuresAreReportedAndChangeNothing() = runBlocking {
        assertNull(ProfileRepository.createProfile(app, " "))
        // The stored message is the backend's own text, prefixed with the HTTP status.
        assertEquals("HTTP 400: Name is required", ProfileRepository.lastCreateProfileError)
        // 999_999 is an id no test creates; both update and delete report false instead of
        // throwing.
        assertFalse(ProfileRepository.updateProfile(app, 999_999, name = "Nobody"))
        assertFalse(ProfileRepository.deleteProfile(app, 999_999))

        SecurePrefs.removeDeviceToken(app)
        assertNull(ProfileRepository.createProfile(app, "No token"))
        // With the token gone the error is not an HTTP one, unlike the 400 above.
        assertEquals("Not authenticated", ProfileRepository.lastCreateProfileError)
    }
}
