/*
 * Holds one user profile read through Gson, whose SerializedName annotations map snake_case JSON
 * keys such as avatar_url, is_kids and epg_timeshift_minutes onto these Kotlin properties.
 */
package com.brivetor.xtreamplayer.data

import com.google.gson.annotations.SerializedName

/**
 * Only manageChannelsEnabled and epgTimeshiftMinutes are var, so just those two can be changed on
 * an existing instance; any other field needs copy() to get a changed value.
 */
data class Profile(
    val id: Int,
    val name: String,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("is_kids") val isKids: Boolean = false,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("region_code") val regionCode: String? = null,
    @SerializedName("county_code") val countyCode: String? = null,
    @SerializedName("primary_location") val primaryLocation: String? = null,
    @SerializedName("additional_locations") val additionalLocations: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("manage_channels_enabled") var manageChannelsEnabled: Boolean = false,
    @SerializedName("vod_language") val vodLanguage: String? = null,
    @SerializedName("app_language") val appLanguage: String? = null,
    @SerializedName("epg_timeshift_minutes") var epgTimeshiftMinutes: Int = 0,
    @SerializedName("is_active") val isActive: Boolean = false
)
