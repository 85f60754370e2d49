/*
 * Opens ShowsGenreDetailActivity when invoked with a genre string, passing that string as the
 * "genre" extra and starting the activity from the holder's item view context.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.ShowsGenreDetailActivity

internal class GenreGridClickListener(private val holder: RecyclerView.ViewHolder) : (String) -> Unit {
    override fun invoke(genre: String) {
        val context = holder.itemView.context
        val intent = Intent(context, ShowsGenreDetailActivity::class.java).apply {
            putExtra("genre", genre)
        }
        context.startActivity(intent)
    }
}
