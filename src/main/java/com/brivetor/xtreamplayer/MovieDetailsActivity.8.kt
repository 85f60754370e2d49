package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.RecommendationEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {

    internal lateinit var watchButton: Button

    internal lateinit var trailerWebView: WebView

    private var isMuted = false
    private lateinit var muteButton: ImageButton

    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var likeContainer: View
    private lateinit var dislikeContainer: View
    private var currentPreference: String? = null

    internal var selectedVersion: MovieVersion? = null
    internal var allVersions: List<MovieVersion> = emptyList()
    private var tmdbId: Int = 0
    internal var versionsFirstLoadDone = false
    private var watchProvidersSection: View? = null
    private var versionSpinner: Spinner? = null

    private var syncCompleteReceiverRegistered = false
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Clearing this makes the next updateVersionSpinner show the searching state, not "Not
            // in playlist", for an empty list after sync.
            versionsFirstLoadDone = false
        }
    }

    private fun stripLeadingArticle(title: String): String {
        val lower = title.lowercase()
        return when {
            lower.startsWith("the ") -> title.substring(4)
            // Only "a " requires a longer title, so a bare "A " is kept as is, while a bare "The "
            // or "An " becomes empty. Matching uses the lowercased copy, but the cut is taken from
            // the original, so "A Quiet Place" gives "Quiet Place".
            lower.startsWith("a ") && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    private fun toggleMute() {
        // The flag flips first, so the script call and the icon both follow the new state.
        isMuted = !isMuted
        if (isMuted) {
            trailerWebView.evaluateJavascript("muteVideo();", null)
            muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode)
        } else {
            trailerWebView.evaluateJavascript("unmuteVideo();", null)
            muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off)
        }
    }

    private fun toggleWatchlist() {
        CoroutineScope(Dispatchers.Main).launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            // The state before the toggle decides both the toggle argument and the message shown.
            val inList = withContext(Dispatchers.IO) {
                WatchlistStore.isInWatchlist(this@MovieDetailsActivity, profile)
            }
            withContext(Dispatchers.IO) {
                WatchlistStore.toggle(this@MovieDetailsActivity, profile, inList)
            }
            val msgRes =
                    if (inList) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@MovieDetailsActivity, msgRes, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    private fun updateVersionSpinner() {
        val spinner = versionSpinner

        if (allVersions.isEmpty()) {
            // An empty list only counts as final once an import is not running and the first load
            // has finished.
            if (isVodAvailabilityImportInProgress() || !versionsFirstLoadDone) {
                spinner?.visibility = View.GONE
                if (isVodAvailabilityImportInProgress()) {
                    showAvailabilityAwaitingSyncState()
                    registerSyncCompleteReceiver()
                } else {
                    showAvailabilitySearchingState()
                }
                // Watch providers are fetched only for a positive tmdbId, and zero means none is
                // known.
                if (tmdbId > 0) {
                    loadWatchProviders()
                }
                return
            }

            spinner?.visibility = View.GONE

            watchButton.text = "Not in playlist"
            watchButton.isEnabled = false
            watchButton.alpha = 0.5f

            if (tmdbId > 0) {
                loadWatchProviders()
            }
            return
        }

        // Any version found hides the providers section and undoes the disabled "Not in playlist"
        // look.
        watchProvidersSection?.visibility = View.GONE
        watchButton.isEnabled = true
        watchButton.alpha = 1.0f

        // A single version offers no choice, so the spinner stays hidden.
        if (allVersions.size <= 1) {
            spinner?.visibility = View.GONE
            return
        }

        val spr = spinner ?: return

        val versionsByProvider =
                allVersions.groupBy { it.providerId }
                        .entries.sortedBy { it.key }
        val multipleProviders = versionsByProvider.size > 1
        // Versions grouped per provider, each group preceded by a header when there are several providers
        val items = buildList<Any> {
            for ((pid, versions) in versionsByProvider) {
                if (multipleProviders) {
                    // Ids of zero or below skip the lookup and fall back to "Provider <id>".
                    val creds = if (pid > 0) ProviderCredentialCache.getByServerId(pid) else null
                    val header = creds?.serverUrl
                        ?.removePrefix("https://")
                        ?.removePrefix("http://")
                        ?.removeSuffix("/")
                        ?: "Provider $pid"
                    add(header)
                }
                addAll(versions)
            }
        }
        val adapter = object : ArrayAdapter<Any>(this, android.R.layout.simple_spinner_item, items) {
            // Provider headers are not selectable
            override fun isEnabled(position: Int): Boolean = items[position] is MovieVersion
        }
        // With no stored selection, the first version is used. An unmatched id falls back to the
        // first version row, never to a header at index 0.
        val activeId = selectedVersion?.streamId ?: allVersions.firstOrNull()?.streamId
        val selectedIdx = items.indexOfFirst { it is MovieVersion && it.streamId == activeId }
        val firstVersionIdx = items.indexOfFirst { it is MovieVersion }
        val initialIdx = when {
            selectedIdx >= 0 -> selectedIdx
            firstVersionIdx >= 0 -> firstVersionIdx
            else -> 0
        }
        spr.adapter = adapter
        spr.setSelection(initialIdx, false)
        spr.onItemSelectedListener =
                object : android.widget.AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: android.widget.AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        // Header rows are ignored, and reselecting the current stream leaves
                        // selectedVersion unchanged.
                        val version = items.getOrNull(position) as? MovieVersion ?: return
                        if (version.streamId != selectedVersion?.streamId) {
                            selectedVersion = version
                        }
                    }
                    override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
                }
        spr.visibility = View.VISIBLE
        spr.isEnabled = true
        // Chain focus: watchButton right -> Spinner
        watchButton.nextFocusRightId = spr.id
        spr.nextFocusLeftId = watchButton.id
    }

    private fun unregisterSyncCompleteReceiver() {
        // The flag is cleared before unregistering, so repeat calls do nothing.
        if (!syncCompleteReceiverRegistered) return
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    private fun togglePreference(type: String) {
        val profile = ProfileRepository.getActiveProfile() ?: return
        val contentId = preferenceContentId() ?: return
        // Pressing the active reaction again clears it to "none".
        val newValue = if (currentPreference == type) "none" else type
        currentPreference = newValue
        // The UI changes before the preference is stored, then the change flag is set once storing
        // returns.
        updatePreferenceUI()

        CoroutineScope(Dispatchers.Main).launch {
            RecommendationEngine.setPreference(
                    this@MovieDetailsActivity,
                    profile.id,
                    "movie",
                    contentId,
                    newValue
            )
            setPreferenceChanged(true)
        }
    }

    private fun updatePreferenceUI() {
        val pref = currentPreference

        // The chosen reaction stays visible and tinted while the other is hidden. With no
        // reaction, both are shown without tint.
        if (pref == "like") {
            likeButton.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_IN)
            likeContainer.visibility = View.VISIBLE
            dislikeContainer.visibility = View.GONE
        } else if (pref == "dislike") {
            dislikeButton.setColorFilter(Color.parseColor("#FF6666"), PorterDuff.Mode.SRC_IN)
            dislikeContainer.visibility = View.VISIBLE
            likeContainer.visibility = View.GONE
        } else {
            likeButton.clearColorFilter()
            dislikeButton.clearColorFilter()
            likeContainer.visibility = View.VISIBLE
            dislikeContainer.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
