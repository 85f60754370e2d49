package com.brivetor.xtreamplayer.database

import com.google.gson.annotations.SerializedName

/**
 * Cast member of a title.
 */
data class CastMember(
    val id: Int,
    val name: String,
    val character: String? = null,
    @SerializedName("profile_path")
    val profilePath: String? = null
)
