package com.brivetor.xtreamplayer.api

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.fetchProviderMovieCarousels(
    country: String,
    providerId: Int,
    limit: Int,
    perCarousel: Int
): List<ViewellaApi.MovieCarouselRow> = withContext(Dispatchers.IO) {
    // Country codes the backend expects under a different ISO code
    val countryMap = mapOf("UK" to "GB", "EL" to "GR")
    try {
        // Only the first four characters count, and then non-letters are dropped: " uk-x" gives "
        // UK-", then "UK", which maps to "GB". Input with no letters there falls back to "GB".
        val normCountry = country.uppercase(Locale.ROOT).take(4).replace(Regex("[^A-Z]"), "").ifEmpty { "GB" }
        val mapped = countryMap[normCountry] ?: normCountry
        val url = "$baseUrl/vod_carousels.php?action=provider_carousels&type=movie" +
            "&provider_id=$providerId&country=$mapped&limit=$limit&per_carousel=$perCarousel"
        val request = Request.Builder().url(url).get().build()
        // An HTTP error, missing body, non-true success, null rows or any exception all end in an
        // empty list.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext emptyList()
            val json = response.body?.string() ?: return@withContext emptyList()
            val parsed = gson.fromJson(json, ViewellaApi.ProviderCarouselsResponse::class.java)
            if (parsed.success != true) return@withContext emptyList()
            val rows = parsed.rows ?: return@withContext emptyList()
            ViewellaTitleCacheRepository.storeMovies(
                rows.flatMap { it.items.orEmpty() }
            )
            rows
        }
    } catch (e: Exception) {
        CommonUtils.logError("fetchProviderMovieCarousels failed: ", e.message, "ViewellaApi")
        emptyList()
    }
}
