/*
 * Keeps a carousel card's text title and logo image mutually exclusive: each callback sets both
 * views, so exactly one shows after every load outcome.
 */
package com.brivetor.xtreamplayer

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener that shows the title logo once it loads and falls back to the title text when it fails.
 */
class SimilarLogoRequestListener(
    private val holder: MoviePlayerActivity.SimilarCarouselAdapter.ViewHolder
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // On failure the card falls back to its text title, so it keeps a readable name.
        holder.tvTitle.visibility = View.VISIBLE
        holder.ivTitleLogo.visibility = View.GONE
        // Returning false leaves the failure to Glide's normal handling, so an error placeholder
        // on the target still applies.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.ivTitleLogo.visibility = View.VISIBLE
        holder.tvTitle.visibility = View.GONE
        // Returning false lets Glide still hand the drawable to the target, and that is what
        // actually displays the logo.
        return false
    }
}
