/*
 * Returns the TV24 category names for a country, first mapping "UK" to "GB" as the catalog lookup
 * does.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun tv24CategoriesForLocation(countryCode: String, context: Context): List<String> {
    val code = if (countryCode.equals("UK", ignoreCase = true)) "GB" else countryCode
    return AppDatabase.getInstance(context).tv24ChannelDao().getCategories(code)
}
