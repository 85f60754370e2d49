package com.brivetor.xtreamplayer.utils

import android.content.Context
import java.security.MessageDigest
import java.util.Locale

/**
 * Parental control for adult Live TV categories. The 4-digit PIN is kept only as a SHA-256 hash,
 * the same hash the backend stores (adult_pin.php), so a PIN set on another device works here
 * once the splash screen has fetched it. Adult categories show only while [KEY_SHOW_ADULT] is on;
 * opening one asks for the PIN once per app session.
 */
object ParentalControlHelper {

    const val PREFS_NAME = "xtream_prefs"
    const val KEY_SHOW_ADULT = "show_adult_content"
    private const val KEY_PIN_HASH = "parental_pin_hash"

    // Words that mark a provider category as adult, matched on whole words of the upper-cased name.
    private val adultWords = setOf("ADULT", "ADULTS", "ADULTES", "XXX", "18+", "PORN", "EROTIC")

    @Volatile
    private var sessionUnlocked = false

    fun isPinSet(context: Context): Boolean = getPinHash(context) != null

    /** The stored PIN hash, for saving it to the backend; null when no PIN is set. */
    fun getPinHash(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PIN_HASH, null)?.takeIf { it.isNotEmpty() }

    fun setPin(context: Context, pin: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_PIN_HASH, hash(pin)).apply()
    }

    fun verifyPin(context: Context, pin: String): Boolean {
        val stored = getPinHash(context) ?: return false
        return stored.equals(hash(pin), ignoreCase = true)
    }

    /** Keeps the hash the backend holds, replacing the local one. */
    fun storePinHashFromServer(context: Context, pinHash: String) {
        if (pinHash.isBlank()) return
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_PIN_HASH, pinHash.trim()).apply()
    }

    /** Called once the PIN was entered; adult categories open without asking until the process ends. */
    fun unlockSession() {
        sessionUnlocked = true
    }

    /** Whether the PIN was entered in this session, or there is no PIN to ask for. */
    fun isSessionUnlocked(context: Context): Boolean = sessionUnlocked || !isPinSet(context)

    fun shouldShowAdultCategory(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_ADULT, false)

    fun isAdultCategoryName(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        val upper = name.uppercase(Locale.ROOT)
        if (upper.contains("POUR ADULTES") || upper.contains("FOR ADULTS")) return true
        return upper.split(Regex("[^A-Z0-9+]+")).any { it in adultWords }
    }

    private fun hash(pin: String): String =
        MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
