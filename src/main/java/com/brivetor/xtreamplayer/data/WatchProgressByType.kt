package com.brivetor.xtreamplayer.data

/**
 * Get all watch progress for a specific content type, sorted by most recently watched.
 */
fun getWatchProgressByType(contentType: String): List<WatchProgress> {
    // Other types are dropped; newest updatedAt comes first.
    return ProfileRepository.watchProgressCache.values
        .filter { it.contentType == contentType }
        .sortedByDescending { it.updatedAt }
}
