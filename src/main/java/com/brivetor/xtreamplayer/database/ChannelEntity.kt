package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.Index

/**
 * A live channel from one provider. The key is (streamId, serverId), so the same stream number
 * from two servers gives two rows.
 */
@Entity(
    tableName = "channels",
    primaryKeys = ["streamId", "serverId"],
    indices = [Index("streamId"), Index("name"), Index("categoryId"), Index("serverId")]
)
data class ChannelEntity(
    val streamId: Int,
    val name: String,
    val streamIcon: String?,
    val epgChannelId: String?,
    val categoryId: String?,
    val categoryName: String?,
    val quality: String?,
    val tvArchive: Int = 0,
    val tvArchiveDuration: Int = 0,
    val serverId: Int,
    val providerNum: Int, // the provider's own channel order
    val lastUpdated: Long = System.currentTimeMillis()
)
