package com.brivetor.xtreamplayer.utils

import android.content.Context
import java.util.Locale

/**
 * Hides movies and series the settings' content toggles leave out. getFlags gives
 * (filterErotic, filterExplicit): erotic and adult-only sub-genres are hidden unless
 * [KEY_SHOW_EROTIC] is on, and titles certified for adults only are hidden unless
 * [KEY_SHOW_EXPLICIT] is on. Both toggles are off until the user turns them on.
 */
object VodContentFilter {

    const val PREFS_NAME = "xtream_prefs"
    const val KEY_SHOW_EROTIC = "show_erotic_content"
    const val KEY_SHOW_EXPLICIT = "show_explicit_content"

    // Whole sub-genre names for adult-only content; "Adult Animation" and the like stay.
    private val adultOnlyNames = setOf("adult", "adults", "xxx", "porn", "18+")

    // Certifications for adults only, compared without spaces, dashes and dots.
    private val explicitCertifications = setOf("18", "R18", "NC17", "X", "XXX", "AO", "M18")

    fun getFlags(context: Context): Pair<Boolean, Boolean> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return Pair(!prefs.getBoolean(KEY_SHOW_EROTIC, false), !prefs.getBoolean(KEY_SHOW_EXPLICIT, false))
    }

    /** True when a sub-genre row or name should be hidden; only the erotic flag concerns names. */
    fun shouldFilterSubGenreName(filterErotic: Boolean, filterExplicit: Boolean, name: String?): Boolean {
        if (!filterErotic || name.isNullOrBlank()) return false
        val n = name.trim().lowercase(Locale.ROOT)
        return n.contains("erotic") || n in adultOnlyNames
    }

    /** True when a title should be hidden, by its sub-genre or by its certification. */
    fun shouldFilterTitle(filterErotic: Boolean, filterExplicit: Boolean, subGenre: String?, certification: String?): Boolean {
        if (shouldFilterSubGenreName(filterErotic, filterExplicit, subGenre)) return true
        if (!filterExplicit || certification.isNullOrBlank()) return false
        val cert = certification.uppercase(Locale.ROOT).replace(Regex("[\\s.\\-+]"), "")
        return cert in explicitCertifications
    }
}
