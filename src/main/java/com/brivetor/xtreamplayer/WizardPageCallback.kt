/*
 * Packages the wizard's page-change step as a function value. It passes the page index, together
 * with the wizard buttons, avatar carousel and avatar selection, to
 * ProfileSelectionActivity.focusWizardPage.
 */
package com.brivetor.xtreamplayer

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class WizardPageCallback(
    private val wizBtnNext1: Button,
    private val wizAvatarCarousel: RecyclerView,
    private val wizBtnSkip3: Button,
    private val wizBtnSave: Button,
    private val selectedAvatarIndex: Ref.IntRef,
    private val avatars: List<String>,
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        ProfileSelectionActivity.focusWizardPage(wizBtnNext1, wizAvatarCarousel, wizBtnSkip3, wizBtnSave, selectedAvatarIndex, avatars, page)
    }
}
