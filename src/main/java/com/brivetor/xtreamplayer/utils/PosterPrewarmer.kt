package com.brivetor.xtreamplayer.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

/**
 * Fetches poster, backdrop and logo images into Glide's disk cache ahead of display, so carousel
 * cards show their art at once when scrolled to. Blank and repeated URLs are skipped; requests run
 * at low priority, behind the images on screen.
 */
object PosterPrewarmer {

    fun prewarm(
        appContext: Context,
        posterUrls: List<String>,
        backdropUrls: List<String>,
        logoUrls: List<String>
    ) {
        val urls = LinkedHashSet<String>()
        for (url in posterUrls + backdropUrls + logoUrls) {
            if (url.isNotBlank()) urls.add(url)
        }
        val requests = Glide.with(appContext.applicationContext)
        for (url in urls) {
            requests.downloadOnly().load(url).priority(Priority.LOW).preload()
        }
    }
}
