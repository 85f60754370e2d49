/*
 * Lists profiles in a horizontal RecyclerView and lets the user add, edit or delete them.
 * loadProfiles fetches from ProfileRepository in lifecycleScope and pushes the list into the inner
 * adapter. Each bound card opens a popup: Edit starts EditProfileActivity with the profile's
 * fields as extras, and Delete goes through a confirmation dialog to deleteProfile. The progress
 * bar is shown before each repository call and hidden once that call returns. The companion
 * functions take the activity as an argument and forward to the same actions.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlinx.coroutines.launch

/**
 * EditProfilesActivity — profile management screen.
 *
 * Shows all profiles in a row. Click a card → popup with Edit/Delete options.
 */
class EditProfilesActivity : ScaleAwareActivity() {

    private lateinit var recyclerProfiles: RecyclerView
    private lateinit var progressBar: View
    /**
     * Created with the activity, so it exists before onCreate attaches it; it starts with an empty
     * list until the first load finishes.
     */
    private val adapter = ProfileListAdapter()

    /**
     * Static entry points that mirror the listeners set up in the instance code, each delegating
     * to a method of the passed activity.
     */
    companion object {
        /** A profile card's click: its edit/delete popup, anchored on the card. */
        @JvmStatic
        fun onCardClick(activity: EditProfilesActivity, profile: Profile, view: View) = activity.showProfilePopup(view, profile)

        /** Add and Back, as onCreate wires them. */
        @JvmStatic
        fun onAddProfileClick(activity: EditProfilesActivity, view: View) =
            activity.startActivity(Intent(activity, EditProfileActivity::class.java))

        // Finishing the activity returns to whatever screen started it.
        @JvmStatic
        fun onBackClick(activity: EditProfilesActivity, view: View) = activity.finish()

        /** "Delete" in confirmDeleteProfile's dialog. */
        @JvmStatic
        fun onDeleteProfileConfirmed(activity: EditProfilesActivity, profile: Profile, dialog: android.content.DialogInterface, which: Int) =
            activity.deleteProfile(profile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profiles)

        recyclerProfiles = findViewById(R.id.recyclerProfiles)
        progressBar = findViewById(R.id.progressBar)

        // The layout manager is horizontal and not reversed, so profiles run left to right in list
        // order.
        recyclerProfiles.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerProfiles.adapter = adapter

        // This starts EditProfileActivity with no extras, unlike launchEditProfile.
        findViewById<Button>(R.id.btnAddProfile).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }
        findViewById<Button>(R.id.btnBack).setOnClickListener { finish() }

        loadProfiles()
    }

    /**
     * Runs again after returning from EditProfileActivity, so a profile added or edited there
     * appears without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        loadProfiles()
    }

    private fun loadProfiles() {
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val profiles = ProfileRepository.fetchProfiles(this@EditProfilesActivity)
            progressBar.visibility = View.GONE
            // A null result from fetchProfiles falls back to the list ProfileRepository already
            // holds in its profiles property.
            adapter.updateProfiles(profiles ?: ProfileRepository.profiles)
        }
    }

    /**
     * The item ids 1 and 2 given to the menu here are the same ids the click listener switches on.
     */
    private fun showProfilePopup(anchor: View, profile: Profile) {
        val popup = PopupMenu(this, anchor)
        popup.menu.add(0, 1, 0, "Edit")
        popup.menu.add(0, 2, 1, "Delete")

        // Returning true marks the click as handled; any id other than 1 or 2 returns false.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> launchEditProfile(profile)
                2 -> confirmDeleteProfile(profile)
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
        popup.show()
    }

    /**
     * The extras carry the id, name, avatar URL and kids flag, so EditProfileActivity receives the
     * current values of the profile being edited.
     */
    private fun launchEditProfile(profile: Profile) {
        val intent = Intent(this, EditProfileActivity::class.java).apply {
            putExtra("profile_id", profile.id)
            putExtra("profile_name", profile.name)
            putExtra("profile_avatar", profile.avatarUrl)
            putExtra("profile_kids", profile.isKids)
        }
        startActivity(intent)
    }

    /**
     * Negative button has a null listener, so Cancel just dismisses the dialog and nothing is
     * deleted.
     */
    private fun confirmDeleteProfile(profile: Profile) {
        AlertDialog.Builder(this)
            .setTitle("Delete Profile")
            .setMessage("Delete \"${profile.name}\"? This will also remove all watch history for this profile.")
            .setPositiveButton("Delete") { _, _ -> deleteProfile(profile) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun deleteProfile(profile: Profile) {
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // On success the adapter is given ProfileRepository.profiles rather than a fresh
            // fetch; on failure the list on screen is left as it was.
            val success = ProfileRepository.deleteProfile(this@EditProfilesActivity, profile.id)
            progressBar.visibility = View.GONE
            if (success) {
                Toast.makeText(this@EditProfilesActivity, "Profile deleted", Toast.LENGTH_SHORT).show()
                adapter.updateProfiles(ProfileRepository.profiles)
            } else {
                Toast.makeText(this@EditProfilesActivity, "Failed to delete profile", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /* ── Adapter ── */

    inner class ProfileListAdapter : RecyclerView.Adapter<ProfileListAdapter.VH>() {
        private var profiles: List<Profile> = emptyList()

        /**
         * Replaces the whole list and redraws every row, since notifyDataSetChanged carries no
         * per-item change information.
         */
        fun updateProfiles(newProfiles: List<Profile>) {
            profiles = newProfiles
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = profiles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_profile, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(profiles[position])
        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val card: MaterialCardView = itemView.findViewById(R.id.cardProfile)
            private val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
            private val tvName: TextView = itemView.findViewById(R.id.tvProfileName)
            private val tvKids: TextView = itemView.findViewById(R.id.tvKidsBadge)

            /**
             * Every view the holder touches is set on each bind, so a recycled holder keeps
             * nothing from the profile it showed before.
             */
            fun bind(profile: Profile) {
                tvName.text = profile.name
                tvKids.visibility = if (profile.isKids) View.VISIBLE else View.GONE

                val density = itemView.resources.displayMetrics.density
                // The 8dp corner radius is converted to pixels and truncated, e.g. density 2.75
                // gives 22.0, which is 22 px, and density 1.5 gives 12 px.
                val radius = (8 * density).toInt()

                // The Glide load runs only when there is an avatar URL; a null or empty one takes
                // the else branch.
                if (!profile.avatarUrl.isNullOrEmpty()) {
                    Glide.with(itemView.context)
                        .load(profile.avatarUrl)
                        .transform(CenterCrop(), RoundedCorners(radius))
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .into(imgAvatar)
                } else {
                    // Clearing the view cancels any Glide load still pending from an earlier bind,
                    // so it cannot replace the placeholder later.
                    Glide.with(itemView.context).clear(imgAvatar)
                    imgAvatar.setImageResource(R.drawable.ic_profile_placeholder)
                }

                // The clicked card is passed to the popup as its anchor, so the menu opens next to
                // that card.
                card.setOnClickListener { showProfilePopup(it, profile) }
            }
        }
    }
}
