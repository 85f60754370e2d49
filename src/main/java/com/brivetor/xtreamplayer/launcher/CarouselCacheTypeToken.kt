/*
 * Gives Gson the full List<ProviderData> type for deserialization.
 */
package com.brivetor.xtreamplayer.launcher

import com.google.gson.reflect.TypeToken

internal class CarouselCacheTypeToken : TypeToken<List<LauncherHomeFragment.Companion.ProviderData>>()
