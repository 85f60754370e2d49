package com.brivetor.xtreamplayer

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.RecommendationEngine
import com.brivetor.xtreamplayer.services.DownloadService
import com.brivetor.xtreamplayer.utils.WatchProviderPackages
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

// This excerpt is part of ShowDetailsActivity and covers its episode download and quality
// popups, the show title and episode menus, watch provider chips, season switching,
// mute and preference toggling. It uses these members declared in other parts:
//   fun buildEpisodeDownloadRows(): List<ShowDownloadRow>
//   private fun buildSeriesStreamUrl(seriesId: Int, episodeStreamId: Int, ext: String): String
//   private fun preferenceContentId(): Int?
//   private fun scrollToEpisode(episodeNum: Int)
//   private fun toggleWatchlist()
//   private fun updatePreferenceUI()
//   fun setSeriesPreferenceChanged(value: Boolean)
//   class ShowDownloadRow.EpisodeItem
//   class EpisodeDownloadOption
//   class VersionEpisode
class ShowDetailsActivity : BaseActivity() {

    private lateinit var seasonSpinner: Spinner
    private lateinit var seasonLoadingSpinner: ProgressBar
    private var watchProvidersSection: View? = null
    private var watchProvidersChipsContainer: ViewGroup? = null
    
    
    private lateinit var showTitle: TextView
    private lateinit var showTitleLogo: ImageView
    private var continueEpisode: Pair<Int, Int>? = null
    private lateinit var sectionLoadingContainer: View
    private lateinit var contentScrollView: ScrollView
    private var currentPreference: String? = null
    private var tmdbId: Int? = null
    private lateinit var episodesLoadingContainer: View
    private lateinit var episodesRecyclerView: RecyclerView
    private lateinit var versionScanningContainer: View
    private lateinit var versionScanText: TextView
    internal val versionEpisodeMap: MutableMap<String, MutableMap<Int, MutableList<VersionEpisode>>> = mutableMapOf()
    
    internal var seriesId = 0
    internal var seriesDetail: SeriesDetailResponse? = null
    internal lateinit var loadingIndicator: ProgressBar
    internal lateinit var muteButton: ImageButton
    internal lateinit var showSynopsis: TextView
    internal lateinit var trailerWebView: WebView

    /** Shows the list of episodes that can be downloaded. */
    private fun showEpisodeDownloadsPopup() {
        val rows = buildEpisodeDownloadRows()
        // With no rows, a toast is shown instead of an empty dialog.
        if (rows.isEmpty()) {
            Toast.makeText(this, "No episodes available", Toast.LENGTH_SHORT).show()
            return
        }

        val dialogView = layoutInflater.inflate(R.layout.dialog_show_episode_downloads, null)
        val rv = dialogView.findViewById<RecyclerView>(R.id.rvShowDownloadEpisodes)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = EpisodeDownloadAdapter(rows, this)

        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * Show the version selection popup for downloading an episode.
     */

    internal fun showEpisodeQualityPopup(
        episodeItem: ShowDownloadRow.EpisodeItem,
        qualityRow: () -> Unit
    ) {
        // Copies the list under the map's lock so a version scan adding entries can't change it
        // while the popup is built. Outer keys are season numbers as strings, inner keys are
        // episode numbers.
        val cachedVersions = synchronized(versionEpisodeMap) {
            versionEpisodeMap[episodeItem.seasonNumber.toString()]
                ?.get(episodeItem.episodeNum)
                ?.toList()
        } ?: emptyList()

        val currentEpisodeId = episodeItem.episode.id?.toIntOrNull()

        // With no scanned versions, the episode's own stream becomes a single "Auto" option with
        // "mp4" as the default extension. A null or non-numeric id leaves no option, and the popup
        // is not shown.
        val episodeVersions: List<VersionEpisode> = if (cachedVersions.isNotEmpty()) {
            cachedVersions
        } else if (currentEpisodeId != null) {
            listOf(
                VersionEpisode(
                    seriesId = seriesId,
                    episodeStreamId = currentEpisodeId,
                    ext = episodeItem.episode.containerExtension ?: "mp4",
                    versionName = "Auto"
                )
            )
        } else {
            emptyList()
        }

        if (episodeVersions.isEmpty()) {
            Toast.makeText(this, "No stream available for this episode", Toast.LENGTH_SHORT).show()
            return
        }

        // A blank version name gets a label from its 1-based position, so the second entry reads
        // "Version 2".
        val episodeVersionsOptions = episodeVersions.map { version ->
            EpisodeDownloadOption(
                seriesId = version.seriesId,
                episodeStreamId = version.episodeStreamId,
                ext = version.ext,
                label = if (version.versionName.isBlank()) "Version ${episodeVersions.indexOf(version) + 1}" else version.versionName
            )
        }

        val composerLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 20, 24, 20)
            background = GradientDrawable().apply {
                // ARGB black with alpha 0xE6 (230 of 255), about 90% opaque.
                setColor(0xE6000000.toInt())
                cornerRadius = 18f
            }
        }

        TextView(this).apply {
            text = "Select Version"
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(4, 0, 4, 10)
        }.also { composerLayout.addView(it) }

        val versionRecycler = androidx.recyclerview.widget.RecyclerView(this).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ShowDetailsActivity)
        }
        composerLayout.addView(versionRecycler)

        val versionDialog = AlertDialog.Builder(this)
            .setView(composerLayout)
            .create()

        // A transparent window background lets the rounded drawable show without the default
        // dialog frame.
        versionDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The dialog is created before the adapter so the adapter can be handed it.
        versionRecycler.adapter = EpisodeQualityAdapter(
            activity = this@ShowDetailsActivity,
            versions = episodeVersionsOptions,
            episodeItem = episodeItem,
            qualityRow = qualityRow,
            parentDialog = versionDialog
        )

        versionDialog.show()
    }

    
    /**
     * Reveals the scroll content while the season and episode spinners keep loading.
     */
    private fun showInitialContent() {
        loadingIndicator.visibility = View.GONE
        sectionLoadingContainer.visibility = View.GONE
        contentScrollView.visibility = View.VISIBLE
        seasonLoadingSpinner.visibility = View.VISIBLE
        episodesLoadingContainer.visibility = View.VISIBLE
        episodesRecyclerView.visibility = View.GONE
    }

    
    internal fun showShowTitleText(title: String?) {
        showTitleLogo.visibility = View.GONE
        showTitle.visibility = View.VISIBLE
        showTitle.text = title
    }

    private fun showUpcomingEpisodeMenu(view: View, ep: EpisodeInfo) {
        val episodeNum = ep.episodeNum
        val rawDate = ep.info?.releaseDate ?: ep.added
        // The date is read as yyyy-MM-dd in Locale.US and shown as "d MMM yyyy" in the device
        // locale. If parsing fails, the raw text is shown. A missing or blank date gives "Not yet
        // available".
        val formattedDate = rawDate?.let {
            if (it.isNullOrBlank()) return@let null
            try {
                val source = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val target = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                target.format(source.parse(it)!!)
            } catch (_: Exception) { it }
        }
        val airsText = formattedDate?.let { "Airs $it" } ?: "Not yet available"
        val titleText = if (episodeNum != null) "Episode $episodeNum — $airsText" else airsText
        AlertDialog.Builder(this)
            .setTitle(titleText)
            .setItems(arrayOf(getString(R.string.add_to_watchlist))) { _, _ -> toggleWatchlist() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    
    private fun showVersionScanning(foundCount: Int = 0) {
        // This can run before the views are bound, and then it does nothing.
        if (!::versionScanningContainer.isInitialized) return
        versionScanningContainer.visibility = View.VISIBLE
        versionScanText.text = if (foundCount > 0) {
            "Scanning… ($foundCount found)"
        } else {
            "Finding versions…"
        }
    }

    
    private fun showWatchProviders(providers: List<ViewellaApi.Provider>) {
        // Without a chip container nothing is shown. Old chips are cleared so repeated calls don't
        // duplicate them.
        val container = watchProvidersChipsContainer ?: return
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (p in providers) {
            val chip = inflater.inflate(R.layout.item_watch_provider_chip, container, false)
            val logoView = chip.findViewById<ImageView>(R.id.providerLogo)
            val nameView = chip.findViewById<TextView>(R.id.providerName)
            nameView.text = p.providerName
            // The path is appended to the TMDB w92 image base. A null or blank path leaves the
            // logo view empty.
            p.logoPath?.takeIf { it.isNotBlank() }?.let { path ->
                Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w92$path")
                    .into(logoView)
            }
            chip.setOnClickListener { WatchProviderPackages.openOrInstall(this, p.providerId, p.providerName) }
            // Focused chips grow to 115% so D-pad focus is visible.
            chip.setOnFocusChangeListener { _, hasFocus ->
                val scale = if (hasFocus) 1.15f else 1f
                chip.animate().scaleX(scale).scaleY(scale).setDuration(120).start()
            }
            container.addView(chip)
        }
        watchProvidersSection?.visibility = View.VISIBLE
    }

    
    internal fun startEpisodeDownload(
        episodeItem: ShowDownloadRow.EpisodeItem,
        downloadOption: EpisodeDownloadOption
    ) {
        // Builds titles like "Show - S1 E3: Pilot".
        val title = "${showTitle.text} - S${episodeItem.seasonNumber} E${episodeItem.episodeNum}: ${episodeItem.title}"
        // The same cover extra is also passed as backdropPath below.
        val coverUrl = intent.getStringExtra("series_cover")
        val streamUrl = buildSeriesStreamUrl(downloadOption.seriesId, downloadOption.episodeStreamId, downloadOption.ext)
        val synopsis = episodeItem.episode.info?.plot?.takeIf { it.isNotBlank() } ?: showSynopsis.text?.toString()

        DownloadService.enqueueDownload(
            context = this,
            streamId = downloadOption.episodeStreamId,
            title = title,
            streamUrl = streamUrl,
            coverUrl = coverUrl,
            quality = downloadOption.label,
            synopsis = synopsis,
            rating = intent.getDoubleExtra("series_rating", 0.0),
            certification = intent.getStringExtra("series_certification"),
            yearStr = intent.getStringExtra("series_year"),
            runtime = 0,
            genresStr = intent.getStringExtra("series_genres"),
            contentType = "series",
            tmdbId = tmdbId ?: 0,
            backdropPath = intent.getStringExtra("series_cover"),
            extBackdropUrl = intent.getStringExtra("series_backdrop"),
            logoPath = intent.getStringExtra("series_logo_path"),
            seriesId = downloadOption.seriesId,
            seasonNumber = episodeItem.seasonNumber,
            episodeNumber = episodeItem.episodeNum,
        )
        Toast.makeText(this, "Downloading S${episodeItem.seasonNumber} E${episodeItem.episodeNum}", Toast.LENGTH_SHORT).show()
    }

    
    /**
     * Matches case-insensitively but keeps the original casing of the rest, so "The Wire" gives
     * "Wire". A title of just "A " is returned unchanged.
     */
    private fun stripLeadingArticle(title: String): String {
        val lower = title.lowercase(Locale.ROOT)
        return when {
            lower.startsWith("the ") -> title.substring(4)
            lower.startsWith("a " ) && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    
    internal fun switchToCurrentSeason() {
        val ce = continueEpisode ?: return
        val detail = seriesDetail ?: return
        // Non-numeric season keys are dropped, and the rest are sorted ascending. The index in
        // this list is used as the spinner position.
        val seasons = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted() ?: return
        val pos = seasons.indexOf(ce.first)
        if (pos >= 0) {
            // Setting an already selected position fires no selection callback, so the scroll is
            // done here instead.
            if (seasonSpinner.selectedItemPosition != pos) {
                seasonSpinner.setSelection(pos)
            } else {
                scrollToEpisode(ce.second)
            }
        }
    }

    /**
     * Starts true, so the first toggle unmutes.
     */
    private var isMuted = true

    private fun toggleMute() {
        isMuted = !isMuted
        // Calls mute and unMute on a `player` object in the trailer page's JavaScript.
        val js = if (isMuted) "player.mute()" else "player.unMute()"
        trailerWebView.evaluateJavascript(js, null)
        muteButton.setImageResource(
                if (isMuted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
    }

    private fun togglePreference(requestedPreference: String) {
        val profile = ProfileRepository.activeProfile ?: return
        val contentId = preferenceContentId() ?: return
        // Requesting the preference that is already active clears it to "none".
        val nextPreference = if (currentPreference == requestedPreference) "none" else requestedPreference
        currentPreference = nextPreference
        // The UI updates before the save so feedback is immediate. The save runs in lifecycleScope
        // and is cancelled if the activity is destroyed.
        updatePreferenceUI()

        lifecycleScope.launch {
            RecommendationEngine.setPreference(this@ShowDetailsActivity, profile.id, "series", contentId, nextPreference)
            // Set only after setPreference returns.
            setSeriesPreferenceChanged(true)
        }
    }

}
