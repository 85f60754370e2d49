/*
 * Lets the user pick at most one VOD language as a content filter, or none to show everything. On
 * creation it reads the stored preference, keeps its first real code, and builds one tappable row
 * per language from CountryHelper.vodLanguages. A row tap flips the shared selectedCode and
 * recolors every row through applyRowState. It then calls saveNow, which pushes the choice into
 * ProfileRepository memory, asks ContentLoadOrchestrator to refilter, and persists the choice in
 * the background.
 */
package com.brivetor.xtreamplayer

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.utils.CountryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VodLanguageActivity : ScaleAwareActivity() {

    /**
     * Holds a lowercase code so it compares directly with the lowercased row codes built in
     * buildLanguageList.
     */
    private var selectedCode: String? = null // null = nenhum selecionado = sem filtro
    private var saving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_language)

        val current = ProfileRepository.getVodLanguage()
        if (!current.isNullOrEmpty() && current != "all") {
            // The stored value may be a comma list, and only the first entry that is neither blank
            // nor "all" is kept. For example, " ,PT,en" yields "pt".
            selectedCode = current.split(",")
                .firstOrNull { it.trim().isNotEmpty() && it.trim() != "all" }
                ?.trim()?.lowercase()
        }

        buildLanguageList()
    }

    private fun buildLanguageList() {
        val container = findViewById<LinearLayout>(R.id.languageListContainer)
        // Clearing first lets the list be rebuilt without duplicating rows.
        container.removeAllViews()

        val purple = Color.parseColor("#FF6B35")
        val grayThumb = Color.parseColor("#AAAAAA")
        val grayTrack = Color.parseColor("#555555")

        // Mapa code -> (TextView, SwitchCompat)
        val rows = mutableMapOf<String, Pair<TextView, SwitchCompat>>()

        // The "all" entry gets no row, because having no selection already means no filter.
        CountryHelper.vodLanguages
            .filter { it.code != "all" }
            .forEach { lang ->
                val code = lang.code.lowercase()

                val row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(24, 20, 24, 20)
                    background = getDrawable(R.drawable.nav_item_selector)
                    isFocusable = true
                    isClickable = true
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = 8 }
                }

                val label = TextView(this).apply {
                    text = lang.displayName
                    textSize = 18f
                    setTextColor(if (code == selectedCode) purple else Color.WHITE)
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                }

                val toggle = SwitchCompat(this).apply {
                    // This initial styling matches applyRowState, so a freshly built list looks
                    // the same as one restyled by a click.
                    isChecked = (code == selectedCode)
                    // Switch é apenas visual — o clique é gerenciado pelo row
                    isFocusable = false
                    isClickable = false
                    thumbTintList = ColorStateList.valueOf(if (code == selectedCode) purple else grayThumb)
                    // The selected track keeps the RGB bits of purple and sets its alpha byte to
                    // 0x66, giving a translucent version of the thumb color.
                    trackTintList = ColorStateList.valueOf(
                        if (code == selectedCode) (purple and 0x00FFFFFF) or 0x66000000 else grayTrack
                    )
                }

                row.addView(label)
                row.addView(toggle)
                // The map keeps every row's views so that a click on one row can restyle all rows
                // and clear the previous selection.
                rows[code] = label to toggle

                row.setOnClickListener {
                    if (saving) return@setOnClickListener

                    // Toggle: clica no já selecionado → desseleciona (volta para tudo)
                    selectedCode = if (selectedCode == code) null else code

                    // Atualiza todos os rows: texto + switch, sem listeners envolvidos
                    rows.forEach { (c, pair) ->
                        applyRowState(purple, grayThumb, grayTrack, c, pair.first, pair.second)
                    }

                    // Each click saves at once, so there is no separate confirm step.
                    saveNow()
                }

                container.addView(row)
            }
    }

    private fun applyRowState(
        purple: Int,
        grayThumb: Int,
        grayTrack: Int,
        code: String,
        tv: TextView,
        sw: SwitchCompat
    ) {
        // This compares against the current selectedCode, so calling it for every row leaves at
        // most one row highlighted.
        val isSel = (code == selectedCode)
        // isChecked é seguro fora de listener — não dispara onCheckedChange sem listener registrado
        sw.isChecked = isSel
        sw.thumbTintList = ColorStateList.valueOf(if (isSel) purple else grayThumb)
        sw.trackTintList = ColorStateList.valueOf(
            if (isSel) (purple and 0x00FFFFFF) or 0x66000000 else grayTrack
        )
        tv.setTextColor(if (isSel) purple else Color.WHITE)
    }

    private fun saveNow() {
        saving = true
        // An empty code is treated like no selection, so an empty string is never saved as a
        // filter.
        val language = selectedCode?.takeIf { it.isNotEmpty() } // null = sem filtro

        // Memory is updated before refiltering so the orchestrator reads the new language.
        ProfileRepository.setVodLanguageInMemory(language)
        ContentLoadOrchestrator.refilterForVodLanguageChange(this)

        // The write runs on the IO dispatcher in a new scope that is not tied to the activity, so
        // closing the screen does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            ProfileRepository.updateVodLanguage(this@VodLanguageActivity, language)
        }

        saving = false
    }
}
