/*
 * Lists installed apps through InstalledAppsProvider using the fragment's context.
 */
package com.brivetor.xtreamplayer.launcher

private fun LauncherHomeFragment.loadInstalledApps(): List<AppInfo> =
    InstalledAppsProvider.INSTANCE.getInstalledApps(requireContext())
