/*
 * Resolves a TV guide search hit to its catchup stream and opens it in the fullscreen player. It
 * looks up the canonical channel on the IO dispatcher, checks that catchup is available, and picks
 * per-stream provider credentials over the passed-in defaults. It then asks XtreamAPI for a
 * prioritized list of catchup URLs, using saved format, timezone and per-channel offset
 * preferences. The URLs and their format ids go into the player intent as two parallel arrays.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.brivetor.xtreamplayer.FullscreenPlayerActivity
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ══════════════════════════════════════════════════════════════
// Result click actions
// ══════════════════════════════════════════════════════════════

/**
 * Play a catchup / timeshift program from search results.
 * Builds the catchup URLs from the program's start/end timestamps
 * and launches the FullscreenPlayerActivity in catchup mode.
 */
internal fun TouchSearchFragment.playCatchup(ctx: Context, serverUrl: String, username: String, password: String, item: SearchResult.TvGuideResult) {
    // The fragment's own context is used; if the fragment is detached, nothing happens and no
    // message is shown.
    val ctx = context ?: return
    scope.launch {
        val db = AppDatabase.getInstance(ctx)
        // Look up channel from canonical DB to get provider routing info
        val canonical = withContext(Dispatchers.IO) {
            db.canonicalChannelMasterDao().getByProviderEpgChannelId(item.program.channelId)
        }
        // A program whose EPG channel id has no canonical entry cannot be routed, so the user gets
        // a toast.
        if (canonical == null) {
            Toast.makeText(ctx, "Channel not found", Toast.LENGTH_SHORT).show()
            return@launch
        }

        val channel = CanonicalChannelRepository.toConsolidatedChannel(canonical)
        if (!channel.hasCatchup()) {
            Toast.makeText(ctx, "Catchup not available", Toast.LENGTH_SHORT).show()
            return@launch
        }

        // This exits silently, with no toast, when the channel has no catchup stream.
        val streamId = channel.catchupStream?.streamId ?: return@launch

        // Resolve provider credentials
        val resolvedCreds = withContext(Dispatchers.IO) { ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, streamId) }
        // Any credential field the cache lacks falls back to the matching argument; trailing
        // slashes are stripped from whichever URL is used.
        val effectiveServerUrl = (resolvedCreds?.serverUrl ?: serverUrl).trimEnd('/')
        val effectiveUsername = resolvedCreds?.username ?: username
        val effectivePassword = resolvedCreds?.password ?: password

        // Timestamps are treated as seconds, since the offset below is added to them in seconds;
        // for example start 1000 and end 4600 give 3600.
        val durationSec = (item.program.endTimestamp - item.program.startTimestamp).toInt()
        val prefs = ctx.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val urlMode = prefs.getString("catchup_format", null)
        // Use provider timezone for Catchup URL building
        val catchupTimezone = prefs.getString("epg_timezone", null)

        val providerEpgId = channel.providerEpgChannelId ?: channel.epgChannelId ?: ""
        // The stored offset is in milliseconds, for example -120000 becomes -120 seconds, which
        // moves the requested start two minutes earlier.
        val offsetMs = prefs.getLong("catchup_offset_$providerEpgId", 0L)
        val offsetSec = (offsetMs / 1000).toInt()
        val adjustedStartTime = item.program.startTimestamp + offsetSec

        val api = XtreamAPI(effectiveServerUrl, effectiveUsername, effectivePassword)
        val allUrls = api.getAllCatchupUrlsPrioritized(
            streamId,
            adjustedStartTime,
            durationSec,
            urlMode,
            catchupTimezone
        )
        // Each pair holds a format and its URL, so the two arrays keep the same index order.
        val allUrlStrings = allUrls.map { it.second }.toTypedArray()
        val allFormatIds = allUrls.map { it.first.id }.toTypedArray()

        val intent = Intent(ctx, FullscreenPlayerActivity::class.java).apply {
            // This extra is null when no URLs were produced.
            putExtra("stream_url", allUrlStrings.firstOrNull())
            putExtra("catchup_urls", allUrlStrings)
            putExtra("catchup_formats", allFormatIds)
            putExtra("channel_name", channel.name)
            putExtra("stream_id", streamId)
            putExtra("epg_channel_id", providerEpgId)
            putExtra("channel_icon", channel.streamIcon)
            putExtra("is_catchup", true)
            putExtra("program_title", item.program.title)
            putExtra("program_description", item.program.description ?: "")
            putExtra("catchup_duration_ms", durationSec * 1000L)
        }
        startActivity(intent)
    }
}
