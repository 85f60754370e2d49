/*
 * Launches the chosen app by package name through InstalledAppsProvider using the host fragment's
 * context.
 */
package com.brivetor.xtreamplayer.launcher

/** Launches the given app. */
internal class AppLaunchHandler(
    private val fragment: LauncherHomeFragment,
) : (AppInfo) -> Unit {
    override fun invoke(app: AppInfo) {
        InstalledAppsProvider.INSTANCE.launchApp(fragment.requireContext(), app.packageName)
    }
}
