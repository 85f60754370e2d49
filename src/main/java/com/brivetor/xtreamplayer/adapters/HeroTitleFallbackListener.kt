/*
 * Glide listener for the hero logo image: when loading fails it hides the logo view and shows the
 * text title instead, and a successful load passes through unchanged.
 */
package com.brivetor.xtreamplayer.adapters

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HeroTitleFallbackListener(
    private val holder: HomeHeroRowAdapter.HeroViewHolder,
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        holder.logo.visibility = View.GONE
        holder.title.visibility = View.VISIBLE
        // Returning true tells Glide the failure is handled, so it does not apply its own error
        // handling to the target.
        return true
    }
}
