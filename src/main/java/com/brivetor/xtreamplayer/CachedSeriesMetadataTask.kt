/*
 * Applies a cached series record through the activity's own metadata-applying method.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

internal fun ShowDetailsActivity.applyCachedSeriesMetadata(cachedSeries: ViewellaApi.CachedSeries) {
    applyViewellaSeriesMetadata(cachedSeries)
}
