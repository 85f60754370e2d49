/*
 * Handles a VOD language choice from a spinner. The code is lowercased and compared with the
 * shared holder, and only a changed code goes on to update the in-memory setting, refilter the
 * loaded content and save the choice on a background thread.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.AdapterView
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Applies the selected VOD language in memory, refilters the loaded content
 * and persists the choice in the background.
 */
internal class VodLanguageSelectionListener(
    private val languages: List<CountryHelper.VodLanguage>,
    private val selectedCodeInUi: Ref.ObjectRef<String>,
    private val activity: TouchSettingsActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newCode = languages[position].code.lowercase()
        // Spinners also fire this on initial layout. The check against the shared Ref skips all
        // work when the lowercased code equals the stored one.
        if (newCode == selectedCodeInUi.element) return
        selectedCodeInUi.element = newCode
        // The in-memory value is set before refiltering, so the refilter sees the new code.
        ProfileRepository.setVodLanguageInMemory(newCode)
        ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
        // The save runs in a new scope that nothing owns, so it is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            ProfileRepository.updateVodLanguage(activity, newCode)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Intentionally empty
    }
}
