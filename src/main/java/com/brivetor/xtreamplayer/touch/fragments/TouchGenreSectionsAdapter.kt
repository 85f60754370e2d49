package com.brivetor.xtreamplayer.touch.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.GenreSection
import com.brivetor.xtreamplayer.api.VodStream

/**
 * Vertical list of movie genre sections, each with its own horizontal row of movie cards. The
 * movie counterpart of TouchShowSectionsAdapter.
 */
class TouchGenreSectionsAdapter(
    private val sections: MutableList<GenreSection>,
    private val onMovieClick: (VodStream) -> Unit,
) : RecyclerView.Adapter<TouchGenreSectionsAdapter.SectionViewHolder>() {

    /** One pool for all inner rows, so cards can be reused across sections. */
    private val sharedPool = RecyclerView.RecycledViewPool()

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvSectionTitle)
        val innerRv: RecyclerView = view.findViewById(R.id.rvSectionItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
        SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_touch_genre_section, parent, false))

    /** A copy of the shown sections, so callers can merge new rows into them. */
    fun getCurrentGenres(): List<GenreSection> = sections.toList()

    /** Replaces the sections in place, so the outer list keeps its scroll position. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateGenres(newSections: List<GenreSection>) {
        sections.clear()
        sections.addAll(newSections)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sections[position]
        holder.title.text = section.genre
        holder.innerRv.setRecycledViewPool(sharedPool)
        holder.innerRv.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        holder.innerRv.adapter = TouchMoviePosterAdapter(section.movies, onMovieClick)
    }
}
