/*
 * Handles a spinner choice of VOD language. The chosen code is lowercased and stored in the shared
 * selection ref and the in-memory profile. It then triggers a content refilter and is saved on a
 * background coroutine.
 */
package com.brivetor.xtreamplayer

import android.view.View
import android.widget.AdapterView
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VodLanguageSelectionListener(
    private val languages: List<CountryHelper.VodLanguage>,
    private val selectedCodeInUi: Ref.ObjectRef<String>,
    private val activity: SettingsActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newCode = languages[position].code.lowercase()
        // Returning on an unchanged code ignores the event spinners fire when first populated and
        // any repeat of the current choice.
        if (newCode == selectedCodeInUi.element) return
        selectedCodeInUi.element = newCode
        ProfileRepository.setVodLanguageInMemory(newCode)
        ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
        // A fresh IO scope is not tied to the activity, so the save keeps running after the
        // activity closes.
        CoroutineScope(Dispatchers.IO).launch {
            ProfileRepository.updateVodLanguage(activity, newCode)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
