/*
 * Forwards an auth token to the activity's API client and returns its validation response,
 * possibly null.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi

suspend fun checkSubscription(activity: LoginActivity, authToken: String): ViewellaApi.ValidateTokenResponse? {
    return activity.viewellaApi.validateAuthToken(authToken)
}
