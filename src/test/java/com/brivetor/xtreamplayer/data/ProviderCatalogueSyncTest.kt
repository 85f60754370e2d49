/*
 * Puts provider credentials into Room, runs the catalogue sync, and reads provider_streams back,
 * filtered to provider 7, the enabled one. The panel helper calls a hook on StandIn's server that
 * hides or restores an item, so a deletion on the provider's side can happen between two syncs.
 * close restores ids 205 and 303 even after a failed assertion. Each test first resets
 * ContentLoadOrchestrator and ProviderSyncManager, whose state lasts for the whole JVM. Each test
 * then turns the main looper with idleUntil while the sync's results and broadcasts arrive there.
 */
package com.brivetor.xtreamplayer.data

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.ProviderStreamEntity.ContentType
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * O1: the catalogue sync the main screens start (ContentLoadOrchestrator.startLoading) downloads the enabled
 * provider's films and series from the stand-in into provider_streams; a stream the provider deletes is gone
 * after the next sync (the forced one-provider sync of the provider settings).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderCatalogueSyncTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Because this is a getter, each use after clearInstance gets whatever getInstance returns at
     * that moment, never a reference held from construction.
     */
    private val db get() = AppDatabase.getInstance(app)

    /** The stand-in's test hook: takes an item off (or back onto) the provider's panel. */
    private fun panel(list: String, id: Int, show: Boolean = false) =
        URL("${StandIn.providerUrl}/standin/hide?list=$list&id=$id" + if (show) "&show=1" else "").readText()

    /**
     * Filtering to provider 7 and sorting makes the comparison independent of insert order and of
     * any rows from provider 8.
     */
    private fun ids(type: ContentType) = runBlocking {
        db.providerStreamDao().getByContentType(type).filter { it.providerId == 7 }.map { it.streamId }.sorted()
    }

    @After
    fun close() {
        // show = true puts both items back, so the next test starts with the full panel whatever
        // this one hid.
        panel("vod_streams", 205, show = true)
        panel("series", 303, show = true)
        // Without this reset, the next test's startLoading would skip, because the orchestrator
        // would count this run as done.
        ContentLoadOrchestrator.reset()
        AppDatabase.clearInstance()
    }

    @Test
    fun catalogueIsSyncedAndADeletedStreamIsGoneAfterTheNextSync() {
        runBlocking {
            // Provider 8 points at the same server and account but is disabled, so the only
            // difference it can show is whether enabled is honoured.
            db.providerCredentialDao().insertAll(listOf(
                ProviderCredentialEntity(7, "Demo Xtream", StandIn.providerUrl, "demo", "demo123"),
                ProviderCredentialEntity(8, "Switched off", StandIn.providerUrl, "demo", "demo123", enabled = false)))
        }
        // A sync earlier in this JVM would make startLoading skip, as it does within one run of the app.
        ContentLoadOrchestrator.reset()
        // Called alongside the orchestrator reset, so that no ProviderSyncManager state from an
        // earlier test carries into this sync.
        ProviderSyncManager.resetForLocationChange()

        // startLoading returns before the downloads finish; their progress is counted later
        // through the main looper, hence idleUntil.
        ContentLoadOrchestrator.startLoading(app)
        idleUntil { ContentLoadOrchestrator.downloadsCompleted == 2 }
        assertEquals(false, ContentLoadOrchestrator.providerSyncFailed)
        // Finished downloads do not yet mean rows in Room; awaitDbInserts waits for the pending
        // inserts, so ids() sees them.
        runBlocking { ProviderSyncManager.awaitDbInserts() }
        assertEquals(listOf(201, 202, 203, 204, 205), ids(ContentType.MOVIE))
        assertEquals(listOf(301, 302, 303, 304), ids(ContentType.SERIES))
        // The name is stored as the provider sent it, with its prefix and year left in.
        assertEquals("EN - The Lost Umbrella (2020)", runBlocking { db.providerStreamDao().getByProvider(7) }.first { it.streamId == 204 }.name)
        assertEquals(0, runBlocking { db.providerStreamDao().getByProvider(8) }.size)

        // Hiding one film and one series means the next sync has to delete rows, not only add
        // them.
        panel("vod_streams", 205)
        panel("series", 303)
        // syncSingleProvider reports through a callback; the future captures the result so it can
        // be read with a 30-second bound.
        val result = CompletableFuture<Pair<Boolean, String?>>()
        runBlocking {
            ProviderSyncManager.syncSingleProvider(app, 7, { ok, error -> result.complete(ok to error) })
            ProviderSyncManager.awaitDbInserts()
        }
        // Success is reported as true with no error message.
        assertEquals(true to null, result.get(30, TimeUnit.SECONDS))
        assertEquals(listOf(201, 202, 203, 204), ids(ContentType.MOVIE))
        // Only 303 is gone; 301, 302 and 304 are kept unchanged.
        assertEquals(listOf(301, 302, 304), ids(ContentType.SERIES))
    }

    @Test
    fun aRefusedSyncKeepsTheStoredCatalogueAndReportsTheError() {
        runBlocking {
            // A film row is stored before the sync, so the test can show that a refused sync does
            // not remove existing rows.
            db.providerCredentialDao().insertAll(listOf(ProviderCredentialEntity(7, "Demo Xtream", StandIn.providerUrl, "lapsed", "lapsed123")))
            db.providerStreamDao().insertAll(listOf(ProviderStreamEntity(201, "EN - The Quiet Harbour (2019)", null, null, "mp4", "10",
                "7.4", null, null, ContentType.MOVIE, 7, "Demo Xtream")))
        }
        ContentLoadOrchestrator.reset()
        ProviderSyncManager.resetForLocationChange()
        val errors = mutableListOf<String?>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                errors.add(intent.getStringExtra(ContentLoadOrchestrator.EXTRA_ERROR_MESSAGE))
            }
        }
        // LocalBroadcastManager hands broadcasts over through the main looper, so idleUntil's
        // idle() is what delivers them to the receiver.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(ContentLoadOrchestrator.ACTION_PROVIDER_SYNC_ERROR))

        // The account has expired: the provider refuses both lists.
        ContentLoadOrchestrator.startLoading(app)
        idleUntil { errors.isNotEmpty() }
        // The receiver is unregistered before the assertions, so no later broadcast can add to the
        // list.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        // A single broadcast carries both failures, joined by " | ", with movies first.
        assertEquals(listOf("Movie sync failed: HTTP 403 | Series sync failed: HTTP 403"), errors)
        assertTrue(ContentLoadOrchestrator.providerSyncFailed)
        // Film 201 from before the sync is still there.
        assertEquals(listOf(201), ids(ContentType.MOVIE))
    }

    private fun idleUntil(condition: () -> Boolean) {
        // The wait is capped at 30 seconds and polled every 50 ms, so it takes about 600 rounds at
        // most.
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked before the first idle, so one that already holds returns at
        // once.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // Each round runs whatever is posted to the main looper, which is where the sync's
            // counters and broadcasts are updated.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
