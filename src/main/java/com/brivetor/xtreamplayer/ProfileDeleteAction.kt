/*
 * Deletes a profile through ProfileRepository, then refreshes the activity's profile list, the
 * manage button and the open manage dialog. As a suspending extension, it must be called from a
 * coroutine.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.DeviceProfile

internal suspend fun ProfileSelectionActivity.deleteProfileAndRefresh(profile: Profile, manageDialog: androidx.appcompat.app.AlertDialog, recycler: RecyclerView) {
    val deleted = ProfileRepository.deleteProfile(this, profile.id)

    if (deleted) {
        Toast.makeText(this, "Profile deleted", Toast.LENGTH_SHORT).show()

        val updatedProfiles = ProfileRepository.getProfiles()
        profileAdapter.updateProfiles(updatedProfiles)

        val touchFirst = DeviceProfile.isTouchFirst(this)
        // The manage button is hidden on touch-first devices or when one profile or none remains.
        // For example, going from 2 profiles to 1 hides it.
        btnManageProfiles.visibility = if (touchFirst || updatedProfiles.size <= 1) View.GONE else View.VISIBLE

        // Deleting the last profile retitles the screen, closes the manage dialog and opens the
        // add-profile dialog.
        if (updatedProfiles.isEmpty()) {
            tvTitle.text = "Create Your Profile"
            manageDialog.dismiss()
            showAddProfileDialog()
        } else {
            // Otherwise the manage dialog's list is refreshed too, but only when its adapter is a
            // ManageProfilesAdapter.
            val newAdapter = recycler.adapter as? ProfileSelectionActivity.ManageProfilesAdapter
            newAdapter?.updateProfiles(updatedProfiles)
        }
    } else {
        Toast.makeText(this, "Failed to delete profile", Toast.LENGTH_SHORT).show()
    }
}
