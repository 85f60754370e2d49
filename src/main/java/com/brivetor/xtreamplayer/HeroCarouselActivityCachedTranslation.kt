/*
 * Looks up a stored synopsis translation by tmdbId, content type and target language, passing the
 * activity itself as the first argument; the result may be null.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.SynopsisTranslationService

private suspend fun HeroCarouselActivity.cachedTranslation(
        tmdbId: Int,
        contentType: String,
        targetLang: String
): com.brivetor.xtreamplayer.database.TranslatedSynopsisEntity? =
        SynopsisTranslationService.getTranslation(this@cachedTranslation, tmdbId, contentType, targetLang)
