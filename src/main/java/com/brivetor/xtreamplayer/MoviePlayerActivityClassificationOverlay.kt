/*
 * Fills the age-rating overlay, shows it fully opaque, then fades it out over 500 ms after 5
 * seconds and hides it. When no classification entity is given, it shows `safeCertification` with
 * an empty description.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.database.AgeClassificationEntity

internal fun showClassificationOverlayContent(
    activity: MoviePlayerActivity,
    classification: AgeClassificationEntity?,
    safeCertification: String
) {
    if (classification != null) {
        activity.tvClassificationRating.text = classification.classification
        activity.tvClassificationDesc.text = classification.description
    } else {
        activity.tvClassificationRating.text = safeCertification
        activity.tvClassificationDesc.text = ""
    }
    activity.classificationOverlay.visibility = android.view.View.VISIBLE
    // Alpha is set back to 1 because an earlier fade leaves the view at 0.
    activity.classificationOverlay.alpha = 1f

    activity.handler.postDelayed({
        activity.classificationOverlay.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                // GONE is applied only after the fade ends, so the overlay takes no layout space
                // once it is invisible.
                activity.classificationOverlay.visibility = android.view.View.GONE
            }
            .start()
    }, 5000)
}
