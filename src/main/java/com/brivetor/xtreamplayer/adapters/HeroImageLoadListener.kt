/*
 * Glide listener for a hero row's backdrop image: once the image is ready, it re-applies the
 * adapter's backdrop matrix to the holder, and it leaves both success and failure handling to
 * Glide.
 */
package com.brivetor.xtreamplayer.adapters

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HeroImageLoadListener(
    private val holder: HomeHeroRowAdapter.HeroViewHolder,
    private val adapter: HomeHeroRowAdapter,
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Re-apply the backdrop matrix once the image is laid out
        holder.itemView.post {
            // The position is read inside the posted runnable, so a holder that has left the
            // adapter by then yields NO_POSITION and is skipped.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                adapter.applyBackdropMatrix(holder, pos)
            }
        }
        // Returning false lets Glide still set the drawable on the target.
        return false
    }

    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean = false
}
