package com.brivetor.xtreamplayer.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

// ─── Country Providers ───────────────────────────────────────────────────────

suspend fun ViewellaApi.getAvailableProviders(country: String): List<TmdbWatchProvider> =
    withContext(Dispatchers.IO) {
        try {
            // Normalises the country to two letters: "en-gb" becomes "ENGB", then "GB". An empty
            // input falls back to "GB", and "UK" maps to "GB".
            val countryCode = country.uppercase()
                .filter { it.isLetter() }
                .takeLast(2)
                .ifEmpty { "GB" }
                .let { if (it == "UK") "GB" else it }

            val request = Request.Builder()
                .url("$baseUrl/vod_carousels.php?action=providers_for_country&country=$countryCode")
                .get()
                .build()
            // The use block closes the response on every return path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext emptyList()
                val bodyString = response.body?.string() ?: return@withContext emptyList()
                val json = JSONObject(bodyString)
                if (!json.optBoolean("success", false)) return@withContext emptyList()
                val array = json.optJSONArray("providers") ?: return@withContext emptyList()
                val seen = linkedSetOf<Int>()
                val providers = mutableListOf<TmdbWatchProvider>()
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    val providerId = obj.optInt("provider_id", 0)
                    // Entries with a missing or non-positive provider_id are skipped.
                    if (providerId <= 0) continue
                    val canonicalId = StreamingProviders.getCanonicalProviderId(providerId)
                    // Deduplicates by canonical id, so the first occurrence wins. The id is marked
                    // seen before the name and logo checks, so if the first entry is dropped,
                    // later aliases are dropped too.
                    if (!seen.add(canonicalId)) continue
                    var providerName = obj.optString("name", "")
                    var logoPath = obj.optString("logo", "")
                    // A missing name or logo is filled from StreamingProviders. An entry is kept
                    // only if both end up non-empty.
                    if (providerName.isEmpty() || logoPath.isEmpty()) {
                        val known = StreamingProviders.getProvider(canonicalId)
                        if (providerName.isEmpty()) providerName = known?.providerName.orEmpty()
                        if (logoPath.isEmpty()) logoPath = known?.logoPath.orEmpty()
                    }
                    if (providerName.isNotEmpty() && logoPath.isNotEmpty()) {
                        providers.add(
                            TmdbWatchProvider(
                                canonicalId,
                                providerName,
                                logoPath,
                                providers.size,
                            )
                        )
                    }
                }
                Log.d("ViewellaApi", "getAvailableProviders country=$countryCode count=${providers.size}")
                providers
            }
        } catch (e: Exception) {
            Log.e("ViewellaApi", "getAvailableProviders failed", e)
            emptyList()
        }
    }
