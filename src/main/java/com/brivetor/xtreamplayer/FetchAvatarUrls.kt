/*
 * Fetches the list of avatar URLs over a blocking HTTP call and parses the JSON reply into
 * strings. It yields an empty list when the body is missing, the request is unsuccessful or there
 * is no URL array.
 */
package com.brivetor.xtreamplayer

import okhttp3.Request
import org.json.JSONObject

/** Fetch avatar URLs from cloud */
internal suspend fun ProfileSelectionActivity.fetchAvatarUrls(): List<String> {
    val request = Request.Builder()
        .url("https://media-host.example/api/avatars.php?action=list")
        .get()
        .build()

    val response = httpClient.newCall(request).execute()
    val responseBody = response.body?.string() ?: return emptyList()

    val json = JSONObject(responseBody)
    // A missing success key counts as failure.
    if (!json.optBoolean("success", false)) return emptyList()

    val urlsArray = json.optJSONArray("urls") ?: return emptyList()
    val avatarUrls = mutableListOf<String>()
    for (i in 0 until urlsArray.length()) {
        avatarUrls.add(urlsArray.getString(i))
    }

    return avatarUrls
}
