/*
 * Schedules a recording of one EPG programme. It first checks that the profile has none for this
 * channel and start time. It then picks a stream from the canonical channel that matches the
 * programme's EPG channel id, resolves that stream's credentials, inserts the recording row and
 * passes its id to RecordingService. Database work runs on Dispatchers.IO, and each exit shows a
 * toast.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.Context
import android.widget.Toast
import com.brivetor.xtreamplayer.SearchResult
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.services.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspend body of [TouchSearchFragment.addEpgRecording]. */
internal suspend fun scheduleEpgRecording(
    ctx: Context,
    serverUrl: String,
    username: String,
    password: String,
    item: SearchResult.TvGuideResult,
    profileId: Int,
    channelName: String,
) {
    val db = AppDatabase.getInstance(ctx)

    val exists = withContext(Dispatchers.IO) {
        recordingExists(db, profileId, channelName, item)
    }
    if (exists) {
        Toast.makeText(ctx, "Recording already scheduled", Toast.LENGTH_SHORT).show()
        return
    }

    val canonical = withContext(Dispatchers.IO) {
        findCanonicalChannel(db, item)
    }
    // Preference order is EPG, HD, SD, FHD, then 4K stream id; a missing canonical channel also
    // gives null.
    val resolvedStreamId = canonical?.epgStreamId ?: canonical?.hdStreamId
        ?: canonical?.sdStreamId ?: canonical?.fhdStreamId
        ?: canonical?.fourKStreamId
    if (resolvedStreamId == null) {
        Toast.makeText(ctx, "Cannot record: no stream available", Toast.LENGTH_SHORT).show()
        return
    }

    val creds = withContext(Dispatchers.IO) {
        ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, resolvedStreamId)
    }
    // Cached credentials win, else the caller's values are used; trailing slashes are trimmed
    // because insertRecording appends "/live/..." to this.
    val ownedServer = (creds?.serverUrl ?: serverUrl).trimEnd('/')
    val ownedUser = creds?.username ?: username
    val ownedPass = creds?.password ?: password

    val recordingId = withContext(Dispatchers.IO) {
        insertRecording(db, profileId, channelName, item, resolvedStreamId, ownedServer, ownedUser, ownedPass)
    }

    RecordingService.scheduleRecording(ctx, recordingId, item.program.startTimestamp)
    Toast.makeText(ctx, "Recording scheduled for ${item.program.title}", Toast.LENGTH_SHORT).show()
}
