/*
 * Lists the supported interface languages as rows built in code and switches the app locale when
 * one is tapped. buildLanguageList marks the row whose code matches the first application locale,
 * falling back to "en", with an orange name and a check mark. applyLanguage saves the code through
 * ProfileRepository, starts a translation download for any language but English, refilters
 * content, and finally sets the application locales.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SynopsisTranslationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLanguageActivity : ScaleAwareActivity() {

    /**
     * Static click helpers that forward to the instance, plus the language table that drives the
     * rows; each code in it is distinct.
     */
    companion object {
        /** The back button. */
        @JvmStatic
        fun onBackClick(activity: AppLanguageActivity, v: android.view.View) = activity.finish()

        /** A language row's click. */
        @JvmStatic
        fun onLanguageClick(activity: AppLanguageActivity, code: String, v: android.view.View) = activity.applyLanguage(code)

        // Supported UI languages — code, native label, English label
        val appLanguages: List<Triple<String, String, String>> = listOf(
            Triple("en", "English", "English"),
            Triple("sq", "Shqip", "Albanian"),
            Triple("ar", "العربية", "Arabic"),
            Triple("bn", "বাংলা", "Bengali"),
            Triple("bg", "Български", "Bulgarian"),
            Triple("zh", "中文", "Chinese"),
            Triple("hr", "Hrvatski", "Croatian"),
            Triple("cs", "Čeština", "Czech"),
            Triple("da", "Dansk", "Danish"),
            Triple("nl", "Nederlands", "Dutch"),
            Triple("fil", "Filipino", "Filipino"),
            Triple("fi", "Suomi", "Finnish"),
            Triple("fr", "Français", "French"),
            Triple("de", "Deutsch", "German"),
            Triple("el", "Ελληνικά", "Greek"),
            Triple("iw", "עברית", "Hebrew"),
            Triple("hi", "हिन्दी", "Hindi"),
            Triple("hu", "Magyar", "Hungarian"),
            Triple("in", "Bahasa Indonesia", "Indonesian"),
            Triple("it", "Italiano", "Italian"),
            Triple("ja", "日本語", "Japanese"),
            Triple("kn", "ಕನ್ನಡ", "Kannada"),
            Triple("ko", "한국어", "Korean"),
            Triple("ku", "Kurdî", "Kurdish"),
            Triple("ml", "മലയാളം", "Malayalam"),
            Triple("nb", "Norsk", "Norwegian"),
            Triple("fa", "فارسی", "Persian"),
            Triple("pl", "Polski", "Polish"),
            Triple("pt", "Português", "Portuguese"),
            Triple("pa", "ਪੰਜਾਬੀ", "Punjabi"),
            Triple("ro", "Română", "Romanian"),
            Triple("ru", "Русский", "Russian"),
            Triple("sr", "Српски", "Serbian"),
            Triple("sk", "Slovenčina", "Slovak"),
            Triple("sl", "Slovenščina", "Slovenian"),
            Triple("es", "Español", "Spanish"),
            Triple("sv", "Svenska", "Swedish"),
            Triple("ta", "தமிழ்", "Tamil"),
            Triple("te", "తెలుగు", "Telugu"),
            Triple("th", "ไทย", "Thai"),
            Triple("tr", "Türkçe", "Turkish"),
            Triple("uk", "Українська", "Ukrainian"),
            Triple("ur", "اردو", "Urdu"),
            Triple("vi", "Tiếng Việt", "Vietnamese")
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_language)

        // The list is built before the back listener is set; neither step depends on the other.
        buildLanguageList()
        findViewById<Button>(R.id.btnBack).setOnClickListener { finish() }
    }

    private fun buildLanguageList() {
        val container = findViewById<LinearLayout>(R.id.languageListContainer)
        // Clearing first keeps a second call from adding every row twice.
        container.removeAllViews()

        // Determine current UI language from app locale setting
        val appLocales = AppCompatDelegate.getApplicationLocales()
        // Only the language part is compared: an app locale of "fr-CA" gives "fr" and checks the
        // French row, and with no app locale set "en" is used.
        val currentCode = if (!appLocales.isEmpty()) appLocales.get(0)?.language ?: "en" else "en"

        for ((code, nativeName, englishName) in appLanguages) {
            // Since the codes are distinct, at most one row is selected; a current language
            // missing from the table selects none.
            val isSelected = code == currentCode

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                // setPadding and the margin below take raw pixels, so spacing does not scale with
                // screen density.
                setPadding(24, 20, 24, 20)
                background = getDrawable(R.drawable.nav_item_selector)
                // Focusable and clickable so the row can be reached and activated with key focus,
                // not only by touch.
                isFocusable = true
                isClickable = true
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = 8 }
            }

            // Left side: language name
            val textContainer = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // Zero width with weight 1 makes the text take all spare width, pushing the check
                // mark to the right edge.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            // Native name (primary)
            val tvNative = TextView(this).apply {
                text = nativeName
                textSize = 18f
                setTextColor(if (isSelected) Color.parseColor("#FF6B35") else Color.WHITE)
            }
            textContainer.addView(tvNative)

            // English name (secondary) — only if different
            if (nativeName != englishName) {
                val tvEnglish = TextView(this).apply {
                    text = englishName
                    textSize = 13f
                    setTextColor(if (isSelected) Color.parseColor("#CC5528") else Color.parseColor("#AAAAAA"))
                }
                textContainer.addView(tvEnglish)
            }

            row.addView(textContainer)

            // Right side: checkmark if selected
            if (isSelected) {
                val tvCheck = TextView(this).apply {
                    text = "✓"
                    textSize = 22f
                    setTextColor(Color.parseColor("#FF6B35"))
                    setPadding(16, 0, 0, 0)
                }
                row.addView(tvCheck)
            }

            // Each listener captures its own row's code from this loop iteration.
            row.setOnClickListener { applyLanguage(code) }
            container.addView(row)
        }
    }

    private fun applyLanguage(code: String) {
        // Persist the chosen language
        val appContext = applicationContext
        // This scope is not bound to the activity, so the save is not cancelled when the locale
        // change recreates the screen.
        CoroutineScope(Dispatchers.Main).launch {
            ProfileRepository.updateAppLanguage(appContext, code)
        }

        // Download translations for the new language
        if (code != "en") {
            CoroutineScope(Dispatchers.IO).launch {
                SynopsisTranslationService.downloadTranslations(appContext, code)
            }
        }

        // Refilter content for the new VOD language
        ContentLoadOrchestrator.refilterForVodLanguageChange(this)

        // Apply the new app locale
        val appLocale = LocaleListCompat.forLanguageTags(code)
        // Set last: setApplicationLocales can recreate this activity.
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
