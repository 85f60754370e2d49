/*
 * Shows a scrolling row of avatar images loaded from URLs and lets the user pick one by clicking
 * it or moving focus onto it. The chosen position and URL are written into holders shared with the
 * activity, so the activity can read the current pick at any time. A bound item shows a tick only
 * when its position equals the shared index. Selecting updates the ticks of the old and new items
 * directly rather than rebinding the list.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

class AvatarAdapter(
    private val avatars: List<String>,
    private val activity: ProfileSelectionActivity,
    private val selectedAvatarIndex: Ref.IntRef,
    private val selectedAvatarUrl: Ref.ObjectRef<String?>,
    private val wizAvatarCarousel: androidx.recyclerview.widget.RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = avatars.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_wizard_avatar, parent, false)
        return AvatarViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val avatarImage = holder.itemView.findViewById<ImageView>(R.id.avatarImage)
        val avatarTick = holder.itemView.findViewById<ImageView>(R.id.avatarTick)

        val avatarUrl = avatars[position]

        Glide.with(activity)
            .load(avatarUrl)
            .centerInside()
            .placeholder(R.drawable.ic_profile_placeholder)
            .into(avatarImage)
        // Rebinding restores the correct tick for items scrolled back into view, because
        // activation only reaches holders that are attached at that moment.
        avatarTick.visibility =
            if (position == selectedAvatarIndex.element) View.VISIBLE else View.GONE

        val activateAvatar = { pos: Int ->
            val currentSelection = selectedAvatarIndex.element
            selectedAvatarIndex.element = pos
            selectedAvatarUrl.element = avatars[pos]

            if (currentSelection != pos) {
                // If the old item is off screen, the lookup yields null and nothing changes here.
                // Example: index 2 is selected and focus moves to 5, so item 2 loses its tick and
                // item 5 gains it.
                wizAvatarCarousel.findViewHolderForAdapterPosition(currentSelection)?.itemView
                    ?.findViewById<ImageView>(R.id.avatarTick)?.visibility = View.GONE
            }
            avatarTick.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is negative while the holder is not bound to a position, for
            // example during removal, so such events are ignored.
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) activateAvatar(pos)
        }

        // Hover (focus) also activates the avatar selection.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            view.animate()
                .scaleX(if (hasFocus) 1.25f else 1.0f)
                .scaleY(if (hasFocus) 1.25f else 1.0f)
                .setDuration(140)
                .start()
            if (hasFocus) {
                val pos = holder.bindingAdapterPosition
                if (pos >= 0) activateAvatar(pos)
            }
        }
    }
}
