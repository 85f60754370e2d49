/*
 * Runs the viewellaApi flatrate-provider lookup for a series on the IO dispatcher.
 */
package com.brivetor.xtreamplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShowDetailsActivity.fetchSeriesFlatrateProviders(id: Int) =
        withContext(Dispatchers.IO) {
            viewellaApi.getSeriesFlatrateProviders(id)
        }
