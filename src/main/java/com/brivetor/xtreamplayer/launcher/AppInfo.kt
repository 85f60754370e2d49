/*
 * Bundles a label, package name, required icon and optional banner drawable.
 */
package com.brivetor.xtreamplayer.launcher

import android.graphics.drawable.Drawable

data class AppInfo(
    val label: String,
    val packageName: String,
    val icon: Drawable,
    val banner: Drawable?
)
