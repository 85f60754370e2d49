/*
 * Handles an app picked in the dialog by dismissing the dialog, then passing the app to the
 * fragment's addFavourite.
 */
package com.brivetor.xtreamplayer.launcher

import androidx.appcompat.app.AlertDialog

   internal class AppSelectionHandler(private val dialog: AlertDialog, private val fragment: LauncherHomeFragment) : (AppInfo) -> Unit {
       override fun invoke(app: AppInfo) {
           dialog.dismiss()
           fragment.addFavourite(app)
       }
}
