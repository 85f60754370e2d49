package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProviderCredentialCache

// Resuelve las credenciales de este provider específico.
private suspend fun resolveProviderCredentials(
    activity: TouchShowDetailsActivity, providerId: Int
) = ProviderCredentialCache.resolveByServerId(activity, providerId)
