/*
 * Fetches translations for movie and series ids in a given language by posting batched requests to
 * the translations endpoint. The results of all batches are merged into one list. English and
 * empty input return an empty list with no requests. A batch that fails is logged and skipped, so
 * the result may cover only some of the ids. Batches run one after another in this single invoke()
 * call.
 */
package com.brivetor.xtreamplayer.api

import android.util.Log

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class BatchTranslationsFetch(
    private val language: String,
    private val movieIds: List<Int>,
    private val seriesIds: List<Int>,
    private val api: ViewellaApi
) {
    suspend operator fun invoke(): List<ViewellaApi.TranslationData> {
        // English returns nothing, so no request is sent when the language is "en".
        if (language == "en" || (movieIds.isEmpty() && seriesIds.isEmpty())) {
            return emptyList()
        }

        val allTranslations = mutableListOf<ViewellaApi.TranslationData>()
        // Each request carries at most 400 movie ids and at most 400 series ids.
        val movieBatches = movieIds.chunked(400)
        val seriesBatches = seriesIds.chunked(400)

        // Pair movie and series chunks so each request carries one of each
        val batchPairs = mutableListOf<Pair<List<Int>, List<Int>>>()
        var movieBatchIdx = 0
        var seriesBatchIdx = 0

        // With 900 movies and 300 series, the movie chunks are 400, 400 and 100 and the single
        // series chunk is 300. That gives the pairs (400, 300), (400, empty) and (100, empty), so
        // three requests go out.
        while (movieBatchIdx < movieBatches.size || seriesBatchIdx < seriesBatches.size) {
            val movies = if (movieBatchIdx < movieBatches.size) movieBatches[movieBatchIdx++] else emptyList()
            val series = if (seriesBatchIdx < seriesBatches.size) seriesBatches[seriesBatchIdx++] else emptyList()
            batchPairs.add(Pair(movies, series))
        }

        for ((movies, series) in batchPairs) {
            // Each pair has its own try, so an exception in one request is logged and the loop
            // moves on to the next pair.
            try {
                val request = mapOf(
                    "language" to language,
                    "movie_ids" to movies,
                    "series_ids" to series
                )

                val jsonBody = api.gson.toJson(request)
                val httpRequest = Request.Builder()
                    .url("${api.baseUrl}/batch.php?action=translations")
                    .post(jsonBody.toRequestBody("application/json".toMediaType()))
                    .build()

                val response = api.client.newCall(httpRequest).execute()
                val responseBody = response.body?.string()

                // The HTTP status is not read here. A batch counts only when its body parses and
                // reports success with a non-null translations list.
                if (responseBody != null) {
                    val result = api.gson.fromJson(responseBody, ViewellaApi.BatchTranslationsResponse::class.java)
                    if (result.success && result.translations != null) {
                        allTranslations.addAll(result.translations)
                    }
                }
            } catch (e: Exception) {
                Log.e("ViewellaApi", "Batch translations failed for $language", e)
            }
        }

        Log.d("ViewellaApi", "Fetched ${allTranslations.size} translations for language=$language")
        // Whatever the successful batches gathered is returned. The list is empty if every batch
        // failed.
        return allTranslations
    }
}
