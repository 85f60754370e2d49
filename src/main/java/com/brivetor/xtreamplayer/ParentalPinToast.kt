/*
 * Callable object that shows a short "Parental PIN updated." toast on the given activity each time
 * it is invoked.
 */
package com.brivetor.xtreamplayer

import android.widget.Toast

internal class ParentalPinToast(private val activity: LiveTvSettingsActivity) : () -> Unit {
    override fun invoke() {
        Toast.makeText(activity, "Parental PIN updated.", Toast.LENGTH_SHORT).show()
    }
}
