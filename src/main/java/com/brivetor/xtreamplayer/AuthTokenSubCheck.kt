package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * Validate the auth token with the server.
 */
internal suspend fun SplashActivity.subCheck(viewellaApi: ViewellaApi, authToken: String) =
    viewellaApi.validateAuthToken(authToken)
