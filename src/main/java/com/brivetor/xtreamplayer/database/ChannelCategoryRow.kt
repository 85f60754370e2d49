/*
 * Holds a channel category's id, optional name and server id.
 */
package com.brivetor.xtreamplayer.database

data class ChannelCategoryRow(
    val categoryId: String,
    val categoryName: String?,
    val serverId: Int
)
