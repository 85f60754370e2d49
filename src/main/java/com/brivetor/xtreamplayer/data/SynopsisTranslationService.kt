/*
 * Downloads translated titles and overviews for every library item in one language, stores them in
 * the local database and looks them up per item. A download starts only when no other is active.
 * It reads distinct TMDB IDs from the filtered movie and series tables, requests them in one batch
 * from the API and inserts the results. English is treated as needing no translation in both
 * download and lookup.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TranslatedSynopsisEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import java.util.concurrent.atomic.AtomicBoolean

object SynopsisTranslationService {

    private const val TAG = "SynopsisTranslation"
    private val mutex = Mutex()
    private val running = AtomicBoolean(false)

    suspend fun downloadTranslations(context: Context, language: String, force: Boolean = false) {
        if (language == "en") {
            Log.d(TAG, "Language is English, no translations needed")
            return
        }
        // An overlapping call returns at once instead of waiting on the mutex; the flag is cleared
        // in finally so that a failed download does not block later ones.
        if (!running.compareAndSet(false, true)) {
            Log.d(TAG, "Translation download already in progress, skipping")
            return
        }
        try {
            mutex.withLock {
                downloadTranslationsInternal(context, language, force)
            }
        } finally {
            running.set(false)
        }
    }

    private suspend fun downloadTranslationsInternal(context: Context, language: String, force: Boolean) {
        withContext(Dispatchers.IO) {
            val db = AppDatabase.getInstance(context)
            val dao = db.translatedSynopsisDao()

            if (!force) {
                // Any existing row for the language skips the download, even if newer library
                // items have no translation yet; force bypasses this check.
                val existingCount = dao.countForLanguage(language)
                if (existingCount > 0) {
                    Log.d(TAG, "Already have $existingCount cached translations for $language, skipping download")
                    return@withContext
                }
            }

            val movieIds = db.filteredMovieDao().getAllDistinctTmdbIds()
            val seriesIds = db.filteredSeriesDao().getAllDistinctTmdbIds()

            if (movieIds.isEmpty() && seriesIds.isEmpty()) {
                Log.d(TAG, "No content in library, nothing to translate")
                return@withContext
            }

            Log.d(TAG, "Downloading translations for $language: ${movieIds.size} movies, ${seriesIds.size} series")

            val api = ViewellaApi.getInstance()
            val translations = api.fetchBatchTranslations(language, movieIds, seriesIds)

            if (translations.isEmpty()) {
                Log.w(TAG, "No translations returned from server for $language")
                return@withContext
            }

            // Each row is tagged with the requested language code, not a value from the response.
            val entities = translations.map { t ->
                TranslatedSynopsisEntity(
                    tmdbId = t.tmdbId,
                    contentType = t.contentType,
                    languageCode = language,
                    title = t.title,
                    overview = t.overview
                )
            }

            // Inserts in batches of at most 500, so 1,203 entities go in as 500, 500 and 203.
            entities.chunked(500).forEach { dao.insertAll(it) }
            Log.d(TAG, "Cached ${entities.size} translations for $language")
        }
    }

    suspend fun getTranslation(
        context: Context,
        tmdbId: Int,
        contentType: String,
        language: String
    ): TranslatedSynopsisEntity? {
        // English always yields null without touching the database. Unlike the download, this
        // lookup does not switch dispatchers, so the DAO call runs in the caller's coroutine
        // context.
        if (language == "en") return null
        val db = AppDatabase.getInstance(context)
        return db.translatedSynopsisDao().get(tmdbId, contentType, language)
    }
}
