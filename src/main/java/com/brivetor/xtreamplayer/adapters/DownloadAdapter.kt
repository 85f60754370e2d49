/*
 * Shows a list of downloads as RecyclerView rows and turns row and button clicks into the five
 * callbacks given to the constructor. The adapter keeps its own list. setDownloads replaces the
 * whole list, while updateDownload, markComplete and removeDownload find a row by id and notify
 * only that position. A progress tick travels as a ProgressPayload, so the partial bind redraws
 * just the bar, the progress text and the watch button. A status change goes through a full bind,
 * which chooses visibility and click behaviour again for the new status. Clicking a completed,
 * downloading or paused row opens a small focusable popup menu anchored on the row, moved through
 * with up and down keys.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.services.DownloadService

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

/**
 * Each callback receives the DownloadInfo of the row acted on. The adapter never changes a status
 * when a callback fires, so rows only change when the caller pushes new state back through
 * setDownloads, updateDownload, markComplete or removeDownload.
 */
class DownloadAdapter(
    private val onWatchClick: (DownloadService.DownloadInfo) -> Unit,
    private val onPauseClick: (DownloadService.DownloadInfo) -> Unit,
    private val onResumeClick: (DownloadService.DownloadInfo) -> Unit,
    private val onCancelClick: (DownloadService.DownloadInfo) -> Unit,
    private val onDeleteClick: (DownloadService.DownloadInfo) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.ViewHolder>() {

    /**
     * Positions sent to the notify calls are indexes into this list, so it should change only
     * through the methods below to keep the RecyclerView in step.
     */
    private val downloads = mutableListOf<DownloadService.DownloadInfo>()

    /**
     * Replaces every row and redraws all of them with notifyDataSetChanged, so no per-item
     * animation runs.
     */
    fun setDownloads(newDownloads: List<DownloadService.DownloadInfo>) {
        downloads.clear()
        downloads.addAll(newDownloads)
        notifyDataSetChanged()
    }

    /**
     * Looks up the row by id and ignores an unknown id. It writes the numbers into the stored
     * DownloadInfo, so a later full bind shows the same progress. The status is not touched.
     */
    fun updateDownload(id: Int, progress: Int, downloaded: Long, total: Long, speedBps: Long) {
        val index = downloads.indexOfFirst { it.id == id }
        if (index >= 0) {
            downloads[index].progress = progress
            downloads[index].downloadedBytes = downloaded
            downloads[index].totalBytes = total
            // The payload sends onBindViewHolder down its partial path. speedBps is carried only
            // here and is not stored, so a later full bind shows the text without a speed.
            notifyItemChanged(index, ProgressPayload(progress, downloaded, total, speedBps))
        }
    }

    fun markComplete(id: Int) {
        val index = downloads.indexOfFirst { it.id == id }
        if (index >= 0) {
            downloads[index].status = DownloadService.DownloadStatus.COMPLETED
            downloads[index].progress = 100
            // No payload is sent, so the full rebind switches the row to the completed layout and
            // swaps its click listener to the completed popup.
            notifyItemChanged(index)
        }
    }

    fun removeDownload(id: Int) {
        val index = downloads.indexOfFirst { it.id == id }
        if (index >= 0) {
            downloads.removeAt(index)
            // notifyItemRemoved lets the rows that follow shift up by one, with their positions
            // updated.
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = downloads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
        return ViewHolder(view)
    }

    /**
     * Full bind: draws the row, then attaches every listener again, because a recycled holder
     * would otherwise keep the previous row's handlers. The listeners capture the DownloadInfo
     * object, and the pause and cancel buttons read its status when clicked, not when bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val download = downloads[position]
        holder.bind(download)
        if (download.status == DownloadService.DownloadStatus.COMPLETED) {
            holder.itemView.setOnClickListener { showCompletedItemPopup(it, download) }
        } else if (download.status == DownloadService.DownloadStatus.DOWNLOADING ||
            download.status == DownloadService.DownloadStatus.PAUSED) {
            holder.itemView.setOnClickListener { showInProgressPopup(it, download) }
        } else {
            // PENDING, ERROR and CANCELLED rows get no row menu. The listener is cleared so a
            // recycled holder cannot open a menu meant for another state.
            holder.itemView.setOnClickListener(null)
        }
        // A focused row grows to 103% and rises by 8 units of translationZ over 200 ms, then
        // returns to scale 1 and 0 when focus leaves.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            val scale = if (hasFocus) 1.03f else 1.0f
            val elevation = if (hasFocus) 8f else 0f
            view.animate().scaleX(scale).scaleY(scale).translationZ(elevation).setDuration(200).start()
        }
        holder.btnWatch.setOnClickListener { onWatchClick(download) }
        // Acts as pause while DOWNLOADING and as resume while PAUSED. In any other state the click
        // does nothing.
        holder.btnPause.setOnClickListener {
            when (download.status) {
                DownloadService.DownloadStatus.DOWNLOADING -> onPauseClick(download)
                DownloadService.DownloadStatus.PAUSED -> onResumeClick(download)
                else -> {}
            }
        }
        // Deletes a completed download and cancels anything else, going by the status at click
        // time.
        holder.btnCancel.setOnClickListener {
            if (download.status == DownloadService.DownloadStatus.COMPLETED) {
                onDeleteClick(download)
            } else {
                onCancelClick(download)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads may be merged between frames. Each ProgressPayload is applied in order, so
            // the newest one ends up on screen, and any other payload type is ignored.
            payloads.forEach { payload ->
                if (payload is ProgressPayload) {
                    holder.updateProgress(payload.progress, payload.downloaded, payload.total, payload.speedBps)
                }
            }
        }
    }

    /**
     * Builds a two-option menu (watch, delete) in code and shows it over the clicked row. Each
     * option dismisses the popup before calling its callback.
     */
    private fun showCompletedItemPopup(anchorView: View, download: DownloadService.DownloadInfo) {
        val ctx = anchorView.context
        // density converts dp to pixels: on a 2.0 density screen, the 220 dp width below becomes
        // 440 px and the 4 dp padding becomes 8 px.
        val dp = ctx.getResources().getDisplayMetrics().density
        val accent = Color.parseColor("#7B68EE")

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#1E1B2E"))
            elevation = 12f * dp
            setPadding((4*dp).toInt(), (4*dp).toInt(), (4*dp).toInt(), (4*dp).toInt())
        }

        val btnWatch = makeCompletedOption(ctx, dp, accent, "Watch Now", "\u25B6")
        val btnDelete = makeCompletedOption(ctx, dp, accent, "Delete", "\uD83D\uDDD1")
        val divider = View(ctx).apply {
            // -1 is MATCH_PARENT, so the 1 dp divider spans the menu width less 16 dp of margin on
            // each side.
            layoutParams = LinearLayout.LayoutParams(-1, (1*dp).toInt())
                .apply { setMargins((16*dp).toInt(), 0, (16*dp).toInt(), 0) }
            setBackgroundColor(Color.parseColor("#3D2F7A"))
        }
        container.addView(btnWatch); container.addView(divider); container.addView(btnDelete)

        // -2 is WRAP_CONTENT for the height. The last argument makes the popup focusable so key
        // events reach the options.
        val popup = PopupWindow(container, (220*dp).toInt(), -2, true).apply {
            // The transparent drawable is set together with isOutsideTouchable so that a touch
            // outside the menu closes it, without drawing a visible background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isFocusable = true
            // 0 turns off the window's own animation, so only the posted step below moves the
            // menu.
            animationStyle = 0
        }

        // The popup is dismissed first, so the menu is gone before the callback changes the list.
        btnWatch.setOnClickListener { popup.dismiss(); onWatchClick(download) }
        btnDelete.setOnClickListener { popup.dismiss(); onDeleteClick(download) }
        // Ids are generated before the next-focus links below, because those links refer to the
        // ids.
        btnWatch.id = View.generateViewId()
        btnDelete.id = View.generateViewId()
        btnWatch.nextFocusDownId = btnDelete.id
        btnDelete.nextFocusUpId = btnWatch.id
        // Each end option points to itself, so pressing up on the first option or down on the last
        // one keeps focus inside the menu.
        btnWatch.nextFocusUpId = btnWatch.id
        btnDelete.nextFocusDownId = btnDelete.id

        // The negative y offset lifts the popup by half the anchor's height. For a 120 px row it
        // starts 60 px above the row's bottom edge, overlapping the row. Gravity.START aligns it
        // with the row's start edge.
        popup.showAsDropDown(anchorView, 0, -(anchorView.height/2), Gravity.START)
        // Slide the menu in from above once it has been measured, then focus the first option
        container.post(DownloadDeferredRunnable(container, btnWatch, 0))
    }

    /**
     * Uses the same menu layout as the completed popup, here offering pause or resume plus cancel
     * for a DOWNLOADING or PAUSED row.
     */
    private fun showInProgressPopup(anchorView: View, download: DownloadService.DownloadInfo) {
        val ctx = anchorView.context
        val dp = ctx.getResources().getDisplayMetrics().density
        val accent = Color.parseColor("#7B68EE")
        // Read once when the menu opens. The first option's label and the callback it fires both
        // depend on this snapshot, not on the status at click time.
        val isPaused = download.status == DownloadService.DownloadStatus.PAUSED

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#1E1B2E"))
            elevation = 12f * dp
            setPadding((4*dp).toInt(), (4*dp).toInt(), (4*dp).toInt(), (4*dp).toInt())
        }

        val btnPause = makeInProgressOption(ctx, dp, accent,
            if (isPaused) "Resume" else "Pause", if (isPaused) "\u25B6" else "\u23F8")
        val btnCancel = makeInProgressOption(ctx, dp, accent, "Cancel Download", "\u2715")
        val divider = View(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(-1, (1*dp).toInt())
                .apply { setMargins((16*dp).toInt(), 0, (16*dp).toInt(), 0) }
            setBackgroundColor(Color.parseColor("#3D2F7A"))
        }
        container.addView(btnPause); container.addView(divider); container.addView(btnCancel)

        val popup = PopupWindow(container, (220*dp).toInt(), -2, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isFocusable = true
            animationStyle = 0
        }

        // Goes through the companion helper, which dismisses the popup and then picks
        // onResumeClick or onPauseClick from the captured isPaused.
        btnPause.setOnClickListener { onResumePauseMenuClick(popup, isPaused, this, download, it) }
        btnCancel.setOnClickListener { popup.dismiss(); onCancelClick(download) }
        btnPause.id = View.generateViewId()
        btnCancel.id = View.generateViewId()
        btnPause.nextFocusDownId = btnCancel.id
        btnCancel.nextFocusUpId = btnPause.id
        btnPause.nextFocusUpId = btnPause.id
        btnCancel.nextFocusDownId = btnCancel.id

        popup.showAsDropDown(anchorView, 0, -(anchorView.height/2), Gravity.START)
        container.post(DownloadDeferredRunnable(container, btnPause, 1))
    }

    /**
     * Builds one menu row: icon, two spaces, then the label at 15 sp. Focusable in touch mode
     * means requestFocus works after touch input too. The focus listener swaps background and text
     * colour so the key-driven selection is visible.
     */
    private fun makeCompletedOption(ctx: Context, dp: Float, accent: Int, label: String, icon: String) =
        TextView(ctx).apply {
            text = "$icon  $label"; textSize = 15f; setTypeface(null, Typeface.NORMAL)
            setTextColor(Color.WHITE)
            setPadding((20*dp).toInt(), (14*dp).toInt(), (20*dp).toInt(), (14*dp).toInt())
            isFocusable = true; isFocusableInTouchMode = true
            setBackgroundColor(Color.TRANSPARENT)
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                (v as TextView).apply {
                    setBackgroundColor(if (hasFocus) Color.parseColor("#3D2F7A") else Color.TRANSPARENT)
                    setTextColor(if (hasFocus) accent else Color.WHITE)
                }
            }
        }

    /**
     * Builds rows the same as makeCompletedOption, except that it has no setTypeface call.
     */
    private fun makeInProgressOption(ctx: Context, dp: Float, accent: Int, label: String, icon: String) =
        TextView(ctx).apply {
            text = "$icon  $label"; textSize = 15f
            setTextColor(Color.WHITE)
            setPadding((20*dp).toInt(), (14*dp).toInt(), (20*dp).toInt(), (14*dp).toInt())
            isFocusable = true; isFocusableInTouchMode = true
            setBackgroundColor(Color.TRANSPARENT)
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                (v as TextView).apply {
                    setBackgroundColor(if (hasFocus) Color.parseColor("#3D2F7A") else Color.TRANSPARENT)
                    setTextColor(if (hasFocus) accent else Color.WHITE)
                }
            }
        }

    /**
     * Carries one progress tick from updateDownload to the partial bind. As a data class it
     * compares by value.
     */
    data class ProgressPayload(val progress: Int, val downloaded: Long, val total: Long, val speedBps: Long)

    /**
     * Looks up the row's child views once per inflated row, so bind and updateProgress can reuse
     * them. The button views are public because the adapter attaches listeners to them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        private val tvQualityBadge: TextView = itemView.findViewById(R.id.tvQualityBadge)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val tvFileSize: TextView = itemView.findViewById(R.id.tvFileSize)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        val btnWatch: TextView = itemView.findViewById(R.id.btnWatch)
        val btnPause: TextView = itemView.findViewById(R.id.btnPause)
        val btnCancel: TextView = itemView.findViewById(R.id.btnCancel)

        /**
         * Each status branch sets the visibility of the bar, the progress text and all three
         * buttons, because a recycled holder still shows whatever the previous row left.
         */
        fun bind(download: DownloadService.DownloadInfo) {
            tvTitle.text = download.title
            tvQualityBadge.text = download.quality
            // The badge is hidden only for the exact string "Standard"; every other quality value
            // is shown.
            tvQualityBadge.visibility = if (download.quality != "Standard") View.VISIBLE else View.GONE

            // If the total is not positive, the size label is hidden instead of showing
            // formatSize's "0 B".
            if (download.totalBytes > 0) {
                tvFileSize.text = "• ${formatSize(download.totalBytes)}"
                tvFileSize.visibility = View.VISIBLE
            } else {
                tvFileSize.visibility = View.GONE
            }

            // A null or empty URL skips the Glide load and clears the poster.
            if (!download.posterUrl.isNullOrEmpty()) {
                Glide.with(itemView.context).load(download.posterUrl).into(ivPoster)
            } else {
                // Clearing cancels any pending Glide load for this recycled ImageView, so an
                // earlier row's poster cannot arrive late.
                Glide.with(itemView.context).clear(ivPoster)
                ivPoster.setImageDrawable(null)
            }

            when (download.status) {
                DownloadService.DownloadStatus.DOWNLOADING -> {
                    tvStatus.text = itemView.context.getString(R.string.downloading)
                    tvStatus.setTextColor(0xFFFF6B35.toInt())
                    progressBar.visibility = View.VISIBLE
                    progressBar.isIndeterminate = false
                    progressBar.progress = download.progress
                    tvProgress.visibility = View.VISIBLE
                    // Speed is passed as 0, so a full bind leaves out the speed part. Only payload
                    // updates can show it.
                    tvProgress.text = buildProgressText(download.progress, download.downloadedBytes, download.totalBytes, 0)
                    // Uses the same 15 threshold as updateProgress. The two must change together,
                    // or a rebind and a tick will disagree.
                    btnWatch.visibility = if (download.progress >= 15) View.VISIBLE else View.GONE
                    btnPause.visibility = View.VISIBLE
                    btnPause.text = itemView.context.getString(R.string.pause)
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.cancel)
                }
                DownloadService.DownloadStatus.PENDING -> {
                    tvStatus.text = "Pending..."
                    tvStatus.setTextColor(0xFF888888.toInt())
                    progressBar.visibility = View.VISIBLE
                    // A PENDING row shows an indeterminate bar and no percentage text.
                    progressBar.isIndeterminate = true
                    tvProgress.visibility = View.GONE
                    btnWatch.visibility = View.GONE
                    btnPause.visibility = View.GONE
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.cancel)
                }
                DownloadService.DownloadStatus.PAUSED -> {
                    tvStatus.text = itemView.context.getString(R.string.paused)
                    tvStatus.setTextColor(0xFFFFD700.toInt())
                    progressBar.visibility = View.VISIBLE
                    progressBar.isIndeterminate = false
                    progressBar.progress = download.progress
                    tvProgress.visibility = View.VISIBLE
                    // Gives the same text buildProgressText would give with speed 0, for example
                    // "42% • 2.9 MB / 9.5 MB" for 3,000,000 of 10,000,000 bytes.
                    tvProgress.text = "${download.progress}% • ${formatSize(download.downloadedBytes)} / ${formatSize(download.totalBytes)}"
                    btnWatch.visibility = if (download.progress >= 15) View.VISIBLE else View.GONE
                    btnPause.visibility = View.VISIBLE
                    btnPause.text = itemView.context.getString(R.string.resume)
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.cancel)
                }
                DownloadService.DownloadStatus.COMPLETED -> {
                    tvStatus.text = itemView.context.getString(R.string.downloaded)
                    tvStatus.setTextColor(0xFF4CAF50.toInt())
                    progressBar.visibility = View.GONE
                    tvProgress.visibility = View.VISIBLE
                    // A completed row shows only the total size in the progress line.
                    tvProgress.text = formatSize(download.totalBytes)
                    btnWatch.visibility = View.VISIBLE
                    btnPause.visibility = View.GONE
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.delete)
                }
                DownloadService.DownloadStatus.ERROR -> {
                    tvStatus.text = itemView.context.getString(R.string.error)
                    tvStatus.setTextColor(0xFFE53935.toInt())
                    progressBar.visibility = View.GONE
                    tvProgress.visibility = View.GONE
                    btnWatch.visibility = View.GONE
                    btnPause.visibility = View.GONE
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.delete)
                }
                DownloadService.DownloadStatus.CANCELLED -> {
                    tvStatus.text = itemView.context.getString(R.string.cancelled)
                    tvStatus.setTextColor(0xFF888888.toInt())
                    progressBar.visibility = View.GONE
                    tvProgress.visibility = View.GONE
                    btnWatch.visibility = View.GONE
                    btnPause.visibility = View.GONE
                    btnCancel.visibility = View.VISIBLE
                    btnCancel.text = itemView.context.getString(R.string.delete)
                }
                else -> {}
            }
        }

        /**
         * Partial redraw for a payload. It touches only the bar, the progress text and the watch
         * button, and leaves the status text, colours and other buttons as the last full bind set
         * them. It does not set the bar's visibility, so it relies on bind having shown the bar
         * already.
         */
        fun updateProgress(progress: Int, downloaded: Long, total: Long, speedBps: Long) {
            progressBar.progress = progress
            tvProgress.text = buildProgressText(progress, downloaded, total, speedBps)
            // Watching a partial download is offered from 15% on
            btnWatch.visibility = if (progress >= 15) View.VISIBLE else View.GONE
        }

        /**
         * Example: progress 42, downloaded 3,000,000, total 10,000,000 and speed 1,536 give "42% •
         * 2.9 MB / 9.5 MB • 1.5 KB/s". With speed 0 the last part is dropped.
         */
        private fun buildProgressText(progress: Int, downloaded: Long, total: Long, speedBps: Long): String {
            val base = "$progress% • ${formatSize(downloaded)} / ${formatSize(total)}"
            val speedStr = formatSpeed(speedBps)
            return if (speedStr.isNotEmpty()) "$base • $speedStr" else base
        }

        /**
         * Picks the unit from the base-1024 logarithm, truncated to a whole number. For 1,536
         * bytes the log is about 1.06, which gives group 1; 1,536 / 1024 = 1.5, so the result is
         * "1.5 KB". 500 bytes stays in group 0 as "500 B". The pattern keeps at most one decimal
         * and adds thousands separators. Zero or less returns early, before log10 is reached.
         */
        private fun formatSize(bytes: Long): String {
            if (bytes <= 0) return "0 B"
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
            return DecimalFormat("#,##0.#").format(bytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
        }

        /**
         * Returns an empty string for zero or negative speed, which buildProgressText reads as no
         * speed. Otherwise it reuses formatSize, so 1,536 gives "1.5 KB/s".
         */
        private fun formatSpeed(bytesPerSecond: Long): String {
            if (bytesPerSecond <= 0) return ""
            return "${formatSize(bytesPerSecond)}/s"
        }

        /**
         * Checks watch, then pause, then cancel, and returns the first one that is visible. It
         * returns null only when all three are hidden.
         */
        fun firstFocusableActionButton(): View? {
            return when {
                btnWatch.visibility == View.VISIBLE -> btnWatch
                btnPause.visibility == View.VISIBLE -> btnPause
                btnCancel.visibility == View.VISIBLE -> btnCancel
                else -> null
            }
        }
    }

    /**
     * Static forms of the adapter's click, focus and animation handlers, taking the adapter and
     * views as arguments. As members of the class, they can reach its private callbacks and popup
     * builders.
     */
    companion object {
        @JvmStatic
        fun animateCompletedMenuIn(container: LinearLayout, first: TextView) {
            // The menu starts half the container's height above its place and slides down over 180
            // ms, slowing at the end. The height is 0 until layout, so calling this earlier gives
            // no slide.
            TranslateAnimation(0f, 0f, -container.height.toFloat() / 2, 0f).apply {
                duration = 180
                interpolator = DecelerateInterpolator()
            }.also { container.startAnimation(it) }
            // Focus is requested at once, not after the animation, so key presses work while the
            // menu slides.
            first.requestFocus()
        }

        @JvmStatic
        fun animateInProgressMenuIn(container: LinearLayout, first: TextView) = animateCompletedMenuIn(container, first)

        @JvmStatic
        fun onResumePauseMenuClick(popup: PopupWindow, isPaused: Boolean, adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            // Dismisses the popup before the callback, choosing by the isPaused snapshot taken
            // when the menu was built.
            popup.dismiss(); if (isPaused) adapter.onResumeClick(download) else adapter.onPauseClick(download)
        }

        @JvmStatic
        fun onWatchItemClick(adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) = adapter.onWatchClick(download)

        @JvmStatic
        fun onPauseResumeClick(adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            // Follows the same rule as the row's pause button: it reads the status at call time
            // and ignores any state other than DOWNLOADING and PAUSED.
            when (download.status) {
                DownloadService.DownloadStatus.DOWNLOADING -> adapter.onPauseClick(download)
                DownloadService.DownloadStatus.PAUSED -> adapter.onResumeClick(download)
                else -> {}
            }
        }

        @JvmStatic
        fun onDeleteOrCancelClick(adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            // Only COMPLETED goes to onDeleteClick; every other status, ERROR and CANCELLED
            // included, goes to onCancelClick.
            if (download.status == DownloadService.DownloadStatus.COMPLETED) adapter.onDeleteClick(download) else adapter.onCancelClick(download)
        }

        @JvmStatic
        fun onCompletedItemClick(adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) = adapter.showCompletedItemPopup(view, download)

        @JvmStatic
        fun onInProgressItemClick(adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) = adapter.showInProgressPopup(view, download)

        @JvmStatic
        fun onWatchMenuClick(popup: PopupWindow, adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            // Like the other menu helpers here, it dismisses the popup before the callback,
            // matching the inline listeners in the popup builders.
            popup.dismiss(); adapter.onWatchClick(download)
        }

        @JvmStatic
        fun onDeleteMenuClick(popup: PopupWindow, adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            popup.dismiss(); adapter.onDeleteClick(download)
        }

        @JvmStatic
        fun onCancelMenuClick(popup: PopupWindow, adapter: DownloadAdapter, download: DownloadService.DownloadInfo, view: View) {
            popup.dismiss(); adapter.onCancelClick(download)
        }

        /** Focus cue of a completed-menu option; accent is the focused text colour. */
        @JvmStatic
        fun onCompletedOptionFocus(accent: Int, v: View, hasFocus: Boolean) {
            (v as TextView).apply {
                // Uses the same colours as the listener in makeCompletedOption; keep the two
                // matching.
                setBackgroundColor(if (hasFocus) Color.parseColor("#3D2F7A") else Color.TRANSPARENT)
                setTextColor(if (hasFocus) accent else Color.WHITE)
            }
        }

        @JvmStatic
        fun onInProgressOptionFocus(accent: Int, v: View, hasFocus: Boolean) = onCompletedOptionFocus(accent, v, hasFocus)
    }
}
