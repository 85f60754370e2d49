/*
 * Defines the Room row for a cached tv24 channel, stored in table tv24_channels with an index on
 * base_channel_id for lookups of channels that share a base. Identity and naming fields are
 * immutable, while the per-quality stream IDs, EPG links and archive and availability flags are
 * var properties that can be changed on an existing instance before it is written back.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Local tv24 channel, cached locally.
 */
@Entity(
    tableName = "tv24_channels",
    indices = [Index(value = ["base_channel_id"])]
)
data class Tv24ChannelEntity(
    @PrimaryKey
    val id: Int,

    val slug: String,

    @ColumnInfo(name = "display_name")
    val displayName: String,

    @ColumnInfo(name = "country_code")
    val countryCode: String,

    val category: String?,

    @ColumnInfo(name = "region_code")
    val regionCode: String?,

    @ColumnInfo(name = "county_code")
    val countyCode: String?,

    @ColumnInfo(name = "base_channel_id")
    val baseChannelId: Int?,

    @ColumnInfo(name = "base_slug")
    val baseSlug: String?,

    @ColumnInfo(name = "channel_number")
    val channelNumber: Int?,

    @ColumnInfo(name = "logo_url")
    val logoUrl: String?,

    @ColumnInfo(name = "is_hd")
    val isHd: Boolean = false,

    val aliases: List<String> = emptyList(),

    // ── Aggregated quality-variant stream IDs ──

    /** SD-quality variant stream ID */
    @ColumnInfo(name = "sd_stream_id")
    var sdStreamId: Int? = null,

    /** HD-quality variant stream ID */
    @ColumnInfo(name = "hd_stream_id")
    var hdStreamId: Int? = null,

    /** Full HD-quality variant stream ID */
    @ColumnInfo(name = "fhd_stream_id")
    var fhdStreamId: Int? = null,

    /** 4K-quality variant stream ID */
    @ColumnInfo(name = "fourk_stream_id")
    var fourKStreamId: Int? = null,

    /** Stream ID used for EPG lookup */
    @ColumnInfo(name = "epg_stream_id")
    var epgStreamId: Int? = null,

    /** Provider EPG channel identifier */
    @ColumnInfo(name = "provider_epg_channel_id")
    var providerEpgChannelId: String? = null,

    /** Catch-up/TV archive support */
    @ColumnInfo(name = "tv_archive", defaultValue = "0")
    var tvArchive: Int = 0,

    @ColumnInfo(name = "tv_archive_duration", defaultValue = "0")
    var tvArchiveDuration: Int = 0,

    @ColumnInfo(name = "is_available", defaultValue = "0")
    var isAvailable: Boolean = false
)
