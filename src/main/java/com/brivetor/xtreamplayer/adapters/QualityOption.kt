/*
 * Describes one selectable stream quality; only isSelected can change later.
 */
package com.brivetor.xtreamplayer.adapters

data class QualityOption(
    val streamId: Int,
    val label: String,
    val resolution: Int,
    val description: String,
    var isSelected: Boolean = false
)
