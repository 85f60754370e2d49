package com.brivetor.xtreamplayer.utils

import android.app.Application
import com.brivetor.xtreamplayer.StandIn
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * O4: an uncaught crash is kept by CrashReporter and uploaded to the backend's crash_reports.php on the next
 * start (the call SplashActivity makes); ErrorReporter posts to error_reports.php. The stand-in keeps what is
 * posted and lists it on a GET.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashAndErrorReportingTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        StandIn.providerUrl
    }

    /** The reports the backend kept under [endpoint] whose payload has [message]. */
    private fun kept(endpoint: String, message: String): List<JSONObject> {
        val reports = StandIn.backend(endpoint).getJSONArray("reports")
        return (0 until reports.length()).map { reports.getJSONObject(it) }
            .filter { it.getJSONObject("report").optString("message") == message }
    }

    @Test
    fun crashIsKeptAndUploadedOnTheNextStart() {
        val handedOver = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOver.add(e) }
        val marker = "boom-" + UUID.randomUUID()
        val crash = IllegalStateException(marker)
        try {
            // As IPTVApplication.onCreate does (this test runs without its other start-up work). An earlier test's
            // IPTVApplication in this JVM has installed it once already, so its once-only flag is cleared first.
            (CrashReporter::class.java.getDeclaredField("installed").apply { isAccessible = true }
                .get(CrashReporter) as java.util.concurrent.atomic.AtomicBoolean).set(false)
            CrashReporter.install(context)
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        // Handed on once to the handler that was there before, after being kept.
        assertEquals(listOf<Throwable>(crash), handedOver)
        assertEquals(marker, CrashReporter.getPendingCrash(context)!!.getString("message"))

        // Next start before sign-in: nothing is sent and the crash stays for later.
        assertFalse(runBlocking { CrashReporter.uploadPendingCrash(context) })
        assertNotNull(CrashReporter.getPendingCrash(context))

        SecurePrefs.setDeviceToken(context, "dev-demo-token")
        assertTrue(runBlocking { CrashReporter.uploadPendingCrash(context) })
        assertNull(CrashReporter.getPendingCrash(context))
        assertFalse(runBlocking { CrashReporter.uploadPendingCrash(context) })

        val reports = kept("crash_reports.php", marker)
        assertEquals(1, reports.size)
        val report = reports[0].getJSONObject("report")
        assertEquals("java.lang.IllegalStateException", report.getString("exception_type"))
        assertTrue(report.getString("stack_trace").contains(marker))
        assertFalse(reports[0].isNull("user_id"))
    }

    @Test
    fun errorReportIsPostedWithTheStoredToken() {
        SecurePrefs.setDeviceToken(context, "dev-demo-token")
        val marker = "fetch failed " + UUID.randomUUID()
        ErrorReporter.report(context, ErrorReporter.Category.FETCH_FAILED, marker, "HTTP 503", "News 24")

        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val reports = kept("error_reports.php", marker)
            if (reports.isNotEmpty()) {
                val report = reports.single().getJSONObject("report")
                assertEquals("FETCH_FAILED", report.getString("category"))
                assertEquals("HTTP 503", report.getString("detail"))
                assertEquals("News 24", report.getString("channel_name"))
                assertFalse(reports[0].isNull("user_id"))
                return
            }
            Thread.sleep(50)
        }
        fail("the backend kept no error report")
    }
}
