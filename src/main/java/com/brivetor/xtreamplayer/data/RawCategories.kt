/*
 * Lists the distinct categories stored in the channel table as Category objects for callers that
 * need every category.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.database.AppDatabase

suspend fun getRawCategories(context: Context): List<Category> {
        val db = AppDatabase.getInstance(context)
        // A null category name falls back to its id, and parentId is always null.
        return db.channelDao().getAllDistinctCategories()
            .map { row ->
                Category(
                    categoryId = row.categoryId,
                    categoryName = row.categoryName ?: row.categoryId,
                    parentId = null
                )
            }
    }
