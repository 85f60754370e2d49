package com.brivetor.xtreamplayer.api

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.data.ViewellaTitleCacheRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun ViewellaApi.fetchProviderSeriesCarousels(
    country: String,
    providerId: Int,
    limit: Int,
    perCarousel: Int
): List<ViewellaApi.SeriesCarouselRow> = withContext(Dispatchers.IO) {
    // Country codes the backend expects under a different ISO code
    val countryMap = mapOf("UK" to "GB", "EL" to "GR")
    try {
        // The normalization matches the movie call: "el" becomes "EL", then "GR". An empty or
        // letterless prefix becomes "GB".
        val normCountry = country.uppercase(Locale.ROOT).take(4).replace(Regex("[^A-Z]"), "").ifEmpty { "GB" }
        val mapped = countryMap[normCountry] ?: normCountry
        val url = "$baseUrl/vod_carousels.php?action=provider_carousels&type=series" +
            "&provider_id=$providerId&country=$mapped&limit=$limit&per_carousel=$perCarousel"
        val request = Request.Builder().url(url).get().build()
        // Every kind of failure returns an empty list, which looks the same as a provider with no
        // carousels.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext emptyList()
            val json = response.body?.string() ?: return@withContext emptyList()
            val parsed = gson.fromJson(json, ViewellaApi.ProviderSeriesCarouselsResponse::class.java)
            if (parsed.success != true) return@withContext emptyList()
            val rows = parsed.rows ?: return@withContext emptyList()
            // Items from all rows go to the series cache, not the movie cache, before the rows are
            // returned.
            ViewellaTitleCacheRepository.storeSeries(
                rows.flatMap { it.items.orEmpty() }
            )
            rows
        }
    } catch (e: Exception) {
        CommonUtils.logError("fetchProviderSeriesCarousels failed: ", e.message, "ViewellaApi")
        emptyList()
    }
}
