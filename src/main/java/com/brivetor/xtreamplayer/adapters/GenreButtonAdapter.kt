/*
 * Renders genre strings as clickable text buttons in a RecyclerView; setGenres replaces the list
 * and redraws all rows, while taps report the raw, unlocalized genre to the constructor's
 * callback.
 */
package com.brivetor.xtreamplayer.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.utils.SubGenreLocalizer

class GenreButtonAdapter(private val onGenreClick: (String) -> Unit) : RecyclerView.Adapter<GenreButtonAdapter.ViewHolder>() {

    private var genres: List<String> = emptyList()

    fun setGenres(newGenres: List<String>) {
        genres = newGenres
        // Refreshes the whole list with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_genre_button, parent, false)
        // The cast requires the inflated layout's root to be a TextView.
        return ViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val genre = genres[position]
        holder.textView.text = SubGenreLocalizer.localize(holder.textView.context, genre)
        // The listener is reset on each bind, so a recycled holder reports its current genre.
        holder.textView.setOnClickListener { onGenreClick(genre) }
    }

    override fun getItemCount(): Int = genres.size

    companion object {
        @JvmStatic
        fun handleGenreClick(adapter: GenreButtonAdapter, genre: String, view: android.view.View) = adapter.onGenreClick(genre)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
