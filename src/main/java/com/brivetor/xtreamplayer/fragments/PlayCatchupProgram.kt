/*
 * Starts catchup playback for a TV guide programme. It finds the programme's channel in the local
 * database, checks that the channel offers catchup, and looks up credentials for its catchup
 * stream; the passed-in server and login are the fallback. It then shifts the programme start by a
 * per-channel offset from preferences and asks XtreamAPI for a prioritized list of catchup URLs.
 * Finally it launches the fullscreen player with the first URL, the whole list and the matching
 * format ids. The lookups run on the IO dispatcher, while toasts and startActivity run on the
 * caller's context.
 */
package com.brivetor.xtreamplayer.fragments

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
import kotlinx.coroutines.withContext

internal suspend fun SearchFragment.playCatchupProgram(
        ctx: Context,
        serverUrl: String,
        username: String,
        password: String,
        item: SearchResult.TvGuideResult
    ) {
        val db = AppDatabase.getInstance(ctx)
        val canonicalEntity = withContext(Dispatchers.IO) {
            db.canonicalChannelMasterDao().getByProviderEpgChannelId(item.program.channelId)
        }

        // A programme whose channel id matches no canonical channel ends here with a toast, and
        // nothing is launched.
        if (canonicalEntity == null) {
            Toast.makeText(ctx, "Channel not found", Toast.LENGTH_SHORT).show()
            return
        }
        val xtreamChannel = CanonicalChannelRepository.toConsolidatedChannel(canonicalEntity)
        if (!xtreamChannel.hasCatchup()) {
            Toast.makeText(ctx, "Catchup not available for this channel", Toast.LENGTH_SHORT).show()
            return
        }
        // A channel that passes hasCatchup but has no catchup stream returns silently, with no
        // toast.
        val streamId = xtreamChannel.catchupStream?.streamId ?: return
        val curCred = withContext(Dispatchers.IO) { ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, streamId) }
        // When no cached credentials resolve for the stream, the caller's server, username and
        // password are used.
        val effectiveServer = curCred?.serverUrl ?: serverUrl
        val pos = effectiveServer.trimEnd('/')
        val effectiveUsername = curCred?.username ?: username
        val effectivePassword = curCred?.password ?: password
        val startTimestamp = item.program.startTimestamp
        // The duration is end minus start, truncated to Int, and is later sent as milliseconds by
        // multiplying by 1000. For example, start 1000 and end 4600 give 3600, which becomes
        // 3,600,000 ms.
        val duration = (item.program.endTimestamp - startTimestamp).toInt()
        val prefs = ctx.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val catchupFormat = prefs.getString("catchup_format", null)
        val epgTimezone = prefs.getString("epg_timezone", null)
        // The provider EPG id is preferred over the canonical one. It keys the stored offset and
        // is also passed to the player.
        val epgId = xtreamChannel.providerEpgChannelId ?: xtreamChannel.epgChannelId ?: ""
        val offsetMs = prefs.getLong("catchup_offset_$epgId", 0L)
        // Integer division drops sub-second parts, so 90,500 ms becomes 90 s and a start of 1000
        // becomes 1090.
        val offsetSec = (offsetMs / 1000).toInt()
        val adjustedStart = startTimestamp + offsetSec
        val xtreamAPI = XtreamAPI(pos, effectiveUsername, effectivePassword)
        val allUrls = xtreamAPI.getAllCatchupUrlsPrioritized(streamId, adjustedStart, duration, catchupFormat, epgTimezone)
        // Both arrays keep the API's order, so the i-th format id belongs to the i-th URL.
        val urlStrs = allUrls.map { it.second }.toTypedArray()
        val formatIds = allUrls.map { it.first.id }.toTypedArray()
        val intent = Intent(ctx, FullscreenPlayerActivity::class.java).apply {
            // firstOrNull puts null here when the API returned no URLs.
            putExtra("stream_url", urlStrs.firstOrNull())
            putExtra("catchup_urls", urlStrs)
            putExtra("catchup_formats", formatIds)
            putExtra("channel_name", xtreamChannel.name)
            putExtra("stream_id", streamId)
            putExtra("epg_channel_id", epgId)
            putExtra("channel_icon", xtreamChannel.streamIcon)
            putExtra("is_catchup", true)
            putExtra("program_title", item.program.title)
            putExtra("program_description", item.program.description ?: "")
            putExtra("catchup_duration_ms", duration * 1000L)
        }
        startActivity(intent)
    }
