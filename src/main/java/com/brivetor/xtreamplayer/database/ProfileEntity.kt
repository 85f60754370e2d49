/*
 * Holds one profile's settings as an immutable value tied to a server and user by integer ids,
 * with only serverId, userId and name required.
 */
package com.brivetor.xtreamplayer.database

/**
 * updatedAt is stamped in epoch milliseconds when an instance is built, but copy() keeps the old
 * stamp unless a new one is passed.
 */
data class ProfileEntity(
    val id: Long = 0,
    
    val serverId: Int,
    
    val userId: Int,
    val name: String,
    val avatarUrl: String? = null,
    val isKids: Boolean = false,
    val countryCode: String? = null,
    val regionCode: String? = null,
    val countyCode: String? = null,
    val primaryLocation: String? = null,
    val additionalLocations: String? = null,
    val createdAt: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
    val isActive: Boolean = false,
    val manageChannelsEnabled: Boolean = false,
    val vodLanguage: String? = null,
    val appLanguage: String? = null,
    val epgTimeshiftMinutes: Int = 0,  // EPG timeshift in minutes
    val chatUsername: String? = null
)
