/*
 * Completes a deferred with the category list a (data, error) callback delivers, ignoring the
 * error text.
 */
package com.brivetor.xtreamplayer.services

import com.brivetor.xtreamplayer.api.Category
import kotlinx.coroutines.CompletableDeferred

internal class CategoriesCallback(
    private val categoriesDeferred: CompletableDeferred<List<Category>>
) : (List<Category>?, String?) -> Unit {

    override fun invoke(data: List<Category>?, error: String?) {
        // Null data becomes an empty list.
        val safeData = data ?: emptyList()
        categoriesDeferred.complete(safeData)
    }
}
