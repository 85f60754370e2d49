package com.brivetor.xtreamplayer.data

import android.content.Context

/**
 * Download synopsis translations for the given language tag.
 */
suspend fun downloadTranslationsForProfile(context: Context, langTag: String) {
    // The language tag is passed through unchanged.
    SynopsisTranslationService.downloadTranslations(context, langTag)
}
