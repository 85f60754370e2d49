package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Name patterns used to match provider channels to one country. The lists are stored as JSON text
 * through Converters.
 */
@Entity(
    tableName = "channel_match_patterns",
    indices = [Index(value = ["countryCode"], unique = true)]
)
data class ChannelMatchEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val countryCode: String,
    val countryName: String?,
    val prefixes: List<String>,
    val suffixes: List<String>,
    val categoryPatterns: List<String>,
    val lastUpdated: Long = System.currentTimeMillis()
)
