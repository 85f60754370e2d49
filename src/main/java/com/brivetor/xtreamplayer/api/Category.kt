package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * A provider category (live, VOD or series), as listed by the Xtream get_*_categories actions.
 */
data class Category(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("parent_id") val parentId: Int? = null
)
