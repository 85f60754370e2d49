package com.brivetor.xtreamplayer.launcher

/** Opens the app selector dialog. */
internal class AppSelectorHandler(
    private val fragment: LauncherHomeFragment,
) : () -> Unit {
    /**
     * Takes no arguments; every call asks the fragment to open the selector.
     */
    override fun invoke() {
        fragment.showAppSelectorDialog()
    }
}
