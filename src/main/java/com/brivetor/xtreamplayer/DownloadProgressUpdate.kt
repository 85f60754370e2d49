/*
 * Shows a download's percentage on a progress bar and label, and its downloaded and total sizes in
 * mebibytes to one decimal place.
 */
package com.brivetor.xtreamplayer

import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal fun updateDownloadProgress(
    progressBar: ProgressBar,
    pct: Int,
    pctText: TextView,
    downloadedBytes: Ref.LongRef,
    totalBytes: Long,
    detailText: TextView
) {
    progressBar.progress = pct
    pctText.text = "$pct%"
    val mb = 1024.0 * 1024.0
    detailText.text = String.format("%.1f / %.1f MB", downloadedBytes.element / mb, totalBytes / mb)
}
