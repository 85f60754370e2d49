/*
 * Binds each VodStream to a backdrop card: the backdrop goes through BackdropImageLoader, then
 * either a Glide-loaded title logo or the plain title is shown, and a ClickDispatchListener of
 * kind 2 is attached. The companion's onItemClick passes a movie to the adapter's onClick
 * callback. Movies are read by position only, never changed.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.util.BackdropImageLoader

/**
 * Movie adapter for the touchscreen rows: the backdrop card with the TMDB title logo when the
 * movie carries one, else the title as text. The movie counterpart of TouchSeriesPosterAdapter.
 */
class TouchMoviePosterAdapter(
    private val movies: List<VodStream>,
    private val onClick: (VodStream) -> Unit,
) : RecyclerView.Adapter<TouchMoviePosterAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backdrop: ImageView = view.findViewById(R.id.ivBackdrop)
        val titleLogo: ImageView = view.findViewById(R.id.ivTitleLogo)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    companion object {
        /** Entry point of ClickDispatchListener kind 2. */
        @JvmStatic
        fun onItemClick(adapter: TouchMoviePosterAdapter, movie: VodStream, view: View) = adapter.onClick(movie)
    }

    override fun getItemCount(): Int = movies.size

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_touch_backdrop_card, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val m = movies[position]
        // Falls back to the provider name, or an empty string when both are null.
        val title = m.tmdbTitle ?: m.name.orEmpty()
        BackdropImageLoader.load(viewHolder.backdrop, m.cardBackdropUrls, m.streamIcon)
        val logo = m.tmdbLogoPath
        // Both branches set both views' visibility because holders are reused; otherwise a
        // recycled card could keep the previous movie's logo.
        if (logo.isNullOrEmpty()) {
            viewHolder.titleLogo.visibility = View.GONE
            viewHolder.title.visibility = View.VISIBLE
            viewHolder.title.text = title
        } else {
            viewHolder.title.visibility = View.GONE
            viewHolder.titleLogo.visibility = View.VISIBLE
            val url = if (logo.startsWith("http", ignoreCase = true)) logo else "https://image.tmdb.org/t/p/w300$logo"
            Glide.with(viewHolder.itemView.context).load(url).into(viewHolder.titleLogo)
        }
        // Set on every bind, so a recycled card clicks the movie it now shows.
        viewHolder.itemView.setOnClickListener(ClickDispatchListener(this, m, 2))
    }
}
