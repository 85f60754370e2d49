package com.brivetor.xtreamplayer.adapters

/**
 * Nothing enforces endSeconds >= startSeconds; callers must keep that order.
 */
data class ProgramTimeTag(
    val startSeconds: Long,
    val endSeconds: Long,
    val xPixelPosition: Int  // X position in pixels
)
