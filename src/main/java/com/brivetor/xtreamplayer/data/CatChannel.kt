/*
 * Value holder for one channel entry in a custom playlist category.
 */
package com.brivetor.xtreamplayer.data

data class CatChannel(val streamId: Int, val name: String, val epgChannelId: String?, val sortOrder: Int)
