package com.brivetor.xtreamplayer.launcher

/** Shows the remove-favourite dialog for the given app. */
internal class RemoveFavouriteHandler(
    private val fragment: LauncherHomeFragment,
) : (AppInfo, Int) -> Unit {
    /**
     * index is ignored; the dialog depends only on the app.
     */
    override fun invoke(
        app: AppInfo,
        index: Int,
    ) {
        fragment.showRemoveFavouriteDialog(app)
    }
}
