package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS

// ─── Full-text title lookup fallback ────────────────────────────────────────────────────────────────────────

internal suspend fun ShowDetailsActivity.findSeriesByTitleFallback(dao: ProviderStreamDao, titleQueryFallback: String, contentType: ProviderStreamEntity.ContentType) =
    dao.findByTitleFTS(titleQueryFallback, contentType)
