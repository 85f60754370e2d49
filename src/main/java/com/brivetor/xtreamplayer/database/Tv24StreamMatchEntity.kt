/*
 * Defines the Room row linking one provider stream, identified by server and stream ID, to a tv24
 * channel under a quality label, with its archive and EPG details.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Provider stream matched to a tv24 channel.
 */
@Entity(
    tableName = "tv24_stream_matches",
    indices = [
        Index(value = ["tv24_channel_id"]),
        Index(value = ["tv24_channel_id", "quality"]),
        Index(value = ["server_id", "stream_id"], unique = true)
    ]
)
/**
 * An id of 0 lets Room assign the key on insert. The unique index on server_id and stream_id
 * allows only one row per provider stream, and tv24_channel_id has no foreign key, so the database
 * does not check that the channel exists.
 */
data class Tv24StreamMatchEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "tv24_channel_id")
    val tv24ChannelId: Int,

    @ColumnInfo(name = "server_id")
    val serverId: Int,

    @ColumnInfo(name = "provider_name")
    val providerName: String,

    @ColumnInfo(name = "stream_id")
    val streamId: Int,

    /** Quality variant label */
    val quality: String,

    @ColumnInfo(name = "tv_archive", defaultValue = "0")
    val tvArchive: Int = 0,

    @ColumnInfo(name = "tv_archive_duration", defaultValue = "0")
    val tvArchiveDuration: Int = 0,

    @ColumnInfo(name = "epg_channel_id")
    val epgChannelId: String? = null
)
