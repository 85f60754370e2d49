/*
 * Room entity for one consolidated channel row: a cleaned name, display and category metadata, up
 * to four quality-specific stream IDs and a required fallback stream ID. The helper methods read
 * only those ID fields to list the available qualities, pick the highest one, resolve a requested
 * quality through a fixed fallback chain, or report whether more than one quality exists.
 */
package com.brivetor.xtreamplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The clean_name index is not unique, so several rows may share the same cleaned name.
 */
@Entity(
    tableName = "consolidated_channels",
    indices = [
        Index(value = ["clean_name"], name = "idx_consolidated_clean_name")
    ]
)
data class ConsolidatedChannelEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "clean_name")
    val cleanName: String,

    @ColumnInfo(name = "logo_url")
    val logoUrl: String?,

    @ColumnInfo(name = "epg_channel_id")
    val epgChannelId: String?,

    @ColumnInfo(name = "category_id")
    val categoryId: String?,

    @ColumnInfo(name = "category_name")
    val categoryName: String?,

    // Stream IDs for different qualities (null if not available)
    @ColumnInfo(name = "sd_stream_id")
    val sdStreamId: Int? = null,

    @ColumnInfo(name = "hd_stream_id")
    val hdStreamId: Int? = null,

    @ColumnInfo(name = "fhd_stream_id")
    val fhdStreamId: Int? = null,

    @ColumnInfo(name = "fourk_stream_id")
    val fourKStreamId : Int? = null,

    // Fallback stream ID when no matching quality is available
    @ColumnInfo(name = "primary_stream_id")
    val primaryStreamId: Int,

    // Quick reference flags
    @ColumnInfo(name = "has_tv_archive")
    val hasTvArchive: Boolean = false,

    @ColumnInfo(name = "max_archive_duration")
    val maxArchiveDuration: Int = 0,

    @ColumnInfo(name = "last_updated")
    val lastUpdated: Long = System.currentTimeMillis()
) {
    /**
     * Get list of available qualities, highest first
     */
    fun getAvailableQualities(): List<String> {
        // The order of the checks fixes the list order, highest first; the list is empty when all
        // four quality IDs are null, even though primaryStreamId is always set.
        val qualities = mutableListOf<String>()
        if (fourKStreamId != null) qualities.add("4K")
        if (fhdStreamId != null) qualities.add("FHD")
        if (hdStreamId != null) qualities.add("HD")
        if (sdStreamId != null) qualities.add("SD")
        return qualities
    }

    /**
     * Get highest quality stream ID
     */
    fun getBestStreamId(): Int {
        // Returns primaryStreamId only when all four quality IDs are null; for example, hd=7 and
        // sd=3 gives 7.
        return when {
            fourKStreamId != null -> fourKStreamId
            fhdStreamId != null -> fhdStreamId
            hdStreamId != null -> hdStreamId
            sdStreamId != null -> sdStreamId
            else -> primaryStreamId
        }
    }

    /**
     * Get stream ID for a specific quality
     */
    fun getStreamIdForQuality(quality: String): Int {
        // Uppercasing makes "1080p" match "1080P". For example, "720p" with hd and fhd null and
        // sd=5 gives 5. The 4K chain never tries SD, and unknown labels such as "auto" give
        // primaryStreamId.
        return when (quality.uppercase()) {
            "4K", "UHD", "2160P" -> fourKStreamId ?: fhdStreamId ?: hdStreamId ?: primaryStreamId
            "FHD", "1080P" -> fhdStreamId ?: hdStreamId ?: fourKStreamId ?: primaryStreamId
            "HD", "720P" -> hdStreamId ?: fhdStreamId ?: sdStreamId ?: primaryStreamId
            "SD", "480P" -> sdStreamId ?: hdStreamId ?: primaryStreamId
            else -> primaryStreamId
        }
    }

    /**
     * Check if channel has multiple quality options
     */
    fun hasMultipleQualities(): Boolean {
        // primaryStreamId is not counted, so one quality ID alone yields false.
        var count = 0
        if (sdStreamId != null) count++
        if (hdStreamId != null) count++
        if (fhdStreamId != null) count++
        if (fourKStreamId != null) count++
        return count > 1
    }
}
