/*
 * Holds one chat entry; every field has a default, with sub defaulting to "free".
 */
package com.brivetor.xtreamplayer.chat

data class ChatMessage(
    val id: String = "",
    val uid: String = "",
    val username: String = "",
    val message: String = "",
    val timestamp: Long = 0L,
    val sub: String = "free"
)
