package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import java.util.UUID

/**
 * The sync's enrichment step. Provider titles with no TMDB id yet are streamed to the backend
 * (enrich.php stream_enrichment), each match marks its provider_streams row; when the stream
 * cannot be read the titles are submitted for later (enrich_titles). The movie and series
 * versions are then built from the enriched rows.
 */
suspend fun enrichSyncedTitles(context: Context) {
    try {
        ProviderSyncManager.awaitDbInserts()
        val dao = AppDatabase.getInstance(context).providerStreamDao()
        val pending = dao.getUnenriched(ProviderStreamEntity.ContentType.MOVIE, 5000) +
            dao.getUnenriched(ProviderStreamEntity.ContentType.SERIES, 5000)
        val deviceToken = SecurePrefs.getDeviceToken(context)
        val fcmToken = SecurePrefs.getFcmToken(context)
        val country = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE).getString("country_code", null)
        val api = ViewellaApi.getInstance()
        for ((providerId, rows) in pending.groupBy { it.providerId }) {
            val items = rows.map {
                val type = if (it.contentType == ProviderStreamEntity.ContentType.SERIES) "series" else "movie"
                ViewellaApi.EnrichmentContentItem(it.streamId, it.name.orEmpty(), type, it.tmdbId, it.streamIcon)
            }
            val jobId = UUID.randomUUID().toString()
            val summary = api.streamEnrichment(items, providerId.toString(), country, jobId, deviceToken, fcmToken) { result ->
                ProviderSyncManager.markEnriched(context, result.tmdbId!!, result.streamId ?: return@streamEnrichment, providerId)
            }
            if (summary == null) api.requestTitleEnrichment(items, providerId.toString(), country.orEmpty(), jobId, deviceToken, fcmToken)
            Log.d("TitleEnrichment", "provider $providerId: ${items.size} titles sent, ${summary?.streamed ?: 0} matched")
        }
        MovieRepository.populateMovieVersions(context)
        SeriesRepository.populateSeriesVersions(context)
    } catch (e: Exception) {
        // A failed step leaves the titles unenriched; the next sync sends them again.
        Log.w("TitleEnrichment", "Enrichment failed: ${e.message}")
    }
}
