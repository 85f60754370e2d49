/*
 * Asks SynopsisTranslationService to download synopsis translations for the given language code,
 * using the activity as context.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.SynopsisTranslationService

internal suspend fun downloadSynopsisTranslations(
    activity: TouchSettingsActivity,
    code: String,
) {
    SynopsisTranslationService.downloadTranslations(activity, code)
}
