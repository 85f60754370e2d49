package com.brivetor.xtreamplayer.fragments

import android.app.Dialog
import android.content.Context
import com.brivetor.xtreamplayer.data.FavouriteRepository

/**
 * Fetch the ordered list of favourite names from the repository, mutate
 * [channelNames] in-place, notify the adapter, then show the dialog and
 * give focus to the first row in a runnable posted to the RecyclerView.
 */
suspend fun loadReorderedFavourites(
    ctx: Context,
    channelNames: MutableList<String>,
    reorderAdapter: FavouritesReorderAdapter,
    dialog: Dialog,
    recyclerView: FavouritesReorderRecyclerView
) {
    val orderedNames = FavouriteRepository.getOrderedFavouriteNames(ctx)
    // The caller's list is cleared and refilled in place rather than replaced.
    channelNames.clear()
    channelNames.addAll(orderedNames)
    reorderAdapter.notifyDataSetChanged()
    dialog.show()
    // Posted so it runs after the rows are laid out; with no favourites there is no child and
    // nothing gets focus.
    recyclerView.post { focusFirstChild(recyclerView) }
}

private fun focusFirstChild(recyclerView: FavouritesReorderRecyclerView) {
    recyclerView.getChildAt(0)?.requestFocus()
}
