/*
 * Robolectric tests of how DeviceProfile sorts a device: the default emulated device is
 * touch-first, while a television UI mode or the leanback feature on its own makes it a TV.
 */
package com.brivetor.xtreamplayer.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The UI family switch: phones get the touch screens, a leanback device the TV screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceProfileTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun phoneIsTouchFirst() {
        assertTrue(DeviceProfile.isTouchFirst(app))
    }

    @Test
    fun televisionUiModeIsTv() {
        val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Robolectric gives each test a fresh application, so this mode does not reach the other
        // tests.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertTrue(DeviceProfile.isTv(app))
        assertFalse(DeviceProfile.isTouchFirst(app))
    }

    @Test
    fun leanbackFeatureAloneIsTv() {
        // Only the package manager feature is set, so the UI mode is still the default one.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        assertTrue(DeviceProfile.isTv(app))
    }
}
