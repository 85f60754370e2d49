/*
 * Plain view holder for avatar items; all binding is done in the adapter.
 */
package com.brivetor.xtreamplayer

class AvatarViewHolder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
