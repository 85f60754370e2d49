package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index

/**
 * A live category of one server, keyed by (categoryId, serverId).
 */
@Entity(
    tableName = "channel_groups",
    primaryKeys = ["categoryId", "serverId"],
    indices = [Index("serverId")]
)
data class ChannelGroupEntity(
    val categoryId: String,
    val categoryName: String,
    val channelCount: Int,
    val sortOrder: Int,
    val serverId: Int,
    val lastUpdated: Long = System.currentTimeMillis()
)
