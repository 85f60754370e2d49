/*
 * Declares suspend reads of Tv24StreamMatchEntity rows by one or many channel ids, a batch insert,
 * and deletes by country or of all rows.
 */
package com.brivetor.xtreamplayer.database

interface Tv24StreamMatchDao {
    suspend fun getByChannelId(channelId: Int): List<Tv24StreamMatchEntity>

    suspend fun getByChannelIds(channelIds: List<Int>): List<Tv24StreamMatchEntity>

    suspend fun insertAll(matches: List<Tv24StreamMatchEntity>)

    suspend fun clearByCountry(countryCode: String)

    suspend fun deleteAll()
}
