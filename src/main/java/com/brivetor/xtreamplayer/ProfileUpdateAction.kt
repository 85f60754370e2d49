/*
 * Saves edits to an existing profile, stores its location fields when a country is set, refreshes
 * the profile list and closes the edit dialog. On failure it shows a toast and leaves the dialog
 * open.
 */
package com.brivetor.xtreamplayer

import android.widget.CheckBox
import android.widget.Toast
import com.brivetor.xtreamplayer.data.Profile
import com.brivetor.xtreamplayer.data.ProfileRepository
import kotlin.jvm.internal.Ref

internal suspend fun ProfileSelectionActivity.updateProfileAndRefresh(editProfile: Profile?, name: String, selectedAvatarUrl: Ref.ObjectRef<String?>, wizCheckKids: CheckBox, selectedCountryCode: Ref.ObjectRef<String?>, selectedRegionCode: Ref.ObjectRef<String?>, selectedCountyCode: Ref.ObjectRef<String?>, dialog: androidx.appcompat.app.AlertDialog) {
    // editProfile must be non-null here, because the !! throws NullPointerException otherwise.
    val updated = ProfileRepository.updateProfile(
        this,
        editProfile!!.id,
        name,
        selectedAvatarUrl.element,
        wizCheckKids.isChecked
    )

    if (updated) {
        val countryCode = selectedCountryCode.element
        // Location is written only when a country code is set. A null or empty code skips
        // saveProfileLocationFields, even if region or county values are present.
        if (!countryCode.isNullOrEmpty()) {
            saveProfileLocationFields(countryCode, selectedRegionCode.element, selectedCountyCode.element)
        }

        Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show()

        val updatedProfiles = ProfileRepository.getProfiles()
        profileAdapter.updateProfiles(updatedProfiles)

        dialog.dismiss()
    } else {
        Toast.makeText(this, "Failed to update profile", Toast.LENGTH_SHORT).show()
    }
}
