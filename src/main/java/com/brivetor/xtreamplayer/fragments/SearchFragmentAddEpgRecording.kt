/*
 * Schedules a recording of a TV guide program picked in search. It first rejects a duplicate for
 * the same profile, channel name and start time. It then picks a stream id from the channel's
 * canonical entry and builds a live .ts URL with the credentials for that stream. Finally it
 * stores a recording row and hands the row's id and the start time to RecordingService. Each early
 * exit shows a toast and returns before anything is written.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.widget.Toast
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addEpgRecording(
    ctx: Context,
    serverUrl: String,
    username: String,
    password: String,
    startTs: Long,
    item: SearchResult.TvGuideResult,
    profileId: Int,
    channelName: String,
    endTs: Long,
) {
    val db = AppDatabase.getInstance(ctx)
    // Checked first so that a repeated request stores no second row and schedules nothing again.
    if (recordingExists(db, profileId, channelName, startTs)) {
        Toast.makeText(ctx, "Recording already scheduled", Toast.LENGTH_SHORT).show()
        return
    }
    val cm = findCanonicalEntity(db, item)
    // Prefer the EPG stream, then fall back through the other quality variants
    val recordingStreamId =
        cm?.epgStreamId
            ?: cm?.hdStreamId
            ?: cm?.sdStreamId
            ?: cm?.fhdStreamId
            ?: cm?.fourKStreamId
            ?: run {
                // Because run is inline, this return leaves addEpgRecording itself, so no row is
                // inserted and nothing is scheduled.
                Toast.makeText(ctx, "Cannot record: no stream available", Toast.LENGTH_SHORT).show()
                return
            }
    // The credential lookup is blocking, so it runs on the IO dispatcher; a null result means the
    // passed-in server, username and password are used instead.
    val recordStreamCreds = withContext(Dispatchers.IO) { ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, recordingStreamId) }
    // Trimming prevents a double slash: a server ending in "/" with user u, password p and stream
    // 42 yields ".../live/u/p/42.ts".
    val recordServerUrl = (recordStreamCreds?.serverUrl ?: serverUrl).trimEnd('/')
    val recordUsername = recordStreamCreds?.username ?: username
    val recordPassword = recordStreamCreds?.password ?: password
    val streamUrl = "$recordServerUrl/live/$recordUsername/$recordPassword/$recordingStreamId.ts"
    val recordingId =
        insertRecording(
            db,
            profileId,
            channelName,
            item,
            startTs,
            endTs,
            recordingStreamId,
            streamUrl,
            recordServerUrl,
            recordUsername,
            recordPassword,
        )
    // Needs the row id returned by the insert, so it must come after it.
    RecordingService.scheduleRecording(ctx, recordingId, startTs)
    Toast.makeText(ctx, "Recording scheduled for ${item.program.title}", Toast.LENGTH_SHORT).show()
}
