/*
 * Plain value holding one stream's display, quality, category, guide and archive fields, with
 * quality score defaulting to 1 and archive fields to 0.
 */
package com.brivetor.xtreamplayer.database

data class ChannelVersion(
    val streamId:           Int,
    val name:               String,
    val streamIcon:         String?,
    val countryCode:        String?,
    val qualityLabel:       String?,
    val qualityScore:       Int = 1,
    val categoryId:         String?,
    val epgChannelId:       String?,
    val tvArchive:          Int = 0,
    val tvArchiveDuration:  Int = 0
)
