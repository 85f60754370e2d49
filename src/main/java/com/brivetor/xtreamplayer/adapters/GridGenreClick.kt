/*
 * Opens GenreDetailActivity for a tapped genre, passing the genre name under the "genre" extra and
 * starting it from the context of the holder's item view.
 */
package com.brivetor.xtreamplayer.adapters

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.GenreDetailActivity
import kotlin.jvm.internal.Lambda

internal class GridGenreClick(
    private val holder: RecyclerView.ViewHolder
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(genre: String) {
        val context = holder.itemView.context
        val intent = Intent(context, GenreDetailActivity::class.java).apply {
            putExtra("genre", genre)
        }
        context.startActivity(intent)
    }
}
