package com.brivetor.xtreamplayer.utils

import java.util.regex.Pattern

/**
 * Utility for detecting content suitable for Kids mode.
 */
object KidsContentFilter {

    // Keywords that indicate kids-friendly content (matched as substrings of lowercased candidates)
    private val kidsGenreKeywords = setOf(
        "kids", "kid", "children", "child", "family", "preschool",
        "tween", "animation", "animated", "cartoon",
        "educational", "musical"
    )

    // Known safe tokens (exact tokens to compare)
    private val allowTokens = setOf(
        "G", "PG", "U", "PGUK", "TVY", "TVY7", "TVY7FV", "TVG", "TVPG",
        "C", "E"
    )

    // Tokens we consider disallowed for kids (strong signals)
    private val disallowTokens = setOf(
        "PG13", "TV14", "TVMA", "NC17", "R", "X", "AO", "MA15", "M18", "R18",
        "15", "16", "17", "18", "21",
        "ADULT", "MATURE"
    )

    /**
     * Return true if the provided rating string appears safe for kids mode.
     * Safe conservative approach:
     * - Tokenise (split on characters other than A-Z, 0-9 and '+') and uppercase
     * - If any disallow token is found -> false
     * - If any allow token is found -> true
     * - As fallback, if numeric rating found -> safe if <= 12
     */
    fun isAllowedForKids(ratingRaw: String?): Boolean {
        // Missing or blank ratings count as unrated and are rejected.
        if (ratingRaw.isNullOrBlank()) return false
        val s = ratingRaw.uppercase()

        // quick reject for explicit "PG-13", "TV-14" and "TV-MA" forms that contain spaces/dashes
        if (Pattern.compile("PG\\s*[- ]?\\s*13").matcher(s).find()) return false
        // Splitting would turn "PG-13" into "PG" and "13", and "PG" alone is an allow token, so
        // spaced and hyphenated forms are rejected before tokenising.
        if (Pattern.compile("TV\\s*[- ]?\\s*14").matcher(s).find()) return false
        if (Pattern.compile("TV\\s*[- ]?\\s*MA").matcher(s).find()) return false

        // tokenise into alphanumerics (keeping '+')
        val tokens = s.replace(Regex("TV\\s*[- ]\\s*(?=Y)"), "TV").split(Regex("[^A-Z0-9+]+")).filter { it.isNotBlank() }
        if (tokens.isEmpty()) return false

        // if any token is a disallow token -> reject
        for (t in tokens) {
            // '+' is dropped only for the lookup, so "18+" matches "18". Disallow runs before
            // allow, so "PG 15" is rejected.
            val clean = t.replace("+", "")
            if (disallowTokens.contains(clean)) return false
        }

        // if any token is an allow token -> accept
        for (t in tokens) {
            val clean = t.replace("+", "")
            if (allowTokens.contains(clean)) return true
        }

        // numeric fallback (e.g. 6, 12 -> accept)
        val numeric = tokens.find { it.all { c -> c.isDigit() } }?.toIntOrNull()
        // Only the first all-digit token counts. "7+" keeps its '+' and fails the digit test, and
        // digits too long for an Int give null; both end in rejection.
        if (numeric != null) return numeric <= 12

        // unknown ratings -> be conservative: reject
        return false
    }

    /**
     * Check if a category is kids-friendly based on name, optional category types (genres)
     * and an optional comma-separated list of saved genres.
     */
    fun isKidsCategoryAllowed(categoryName: String?, categoryTypes: List<String>? = null, savedGenres: String? = null): Boolean {
        val candidates = mutableListOf<String>()
        if (!categoryName.isNullOrBlank()) candidates.add(categoryName)
        if (categoryTypes != null) {
            for (type in categoryTypes) {
                if (type.isNotBlank()) candidates.add(type)
            }
        }
        if (!savedGenres.isNullOrBlank()) {
            candidates.addAll(savedGenres.split(",").map { it.trim() }.filter { it.isNotBlank() })
        }

        if (candidates.isNotEmpty()) {
            for (c in candidates) {
                val lower = c.lowercase()
                for (kw in kidsGenreKeywords) {
                    // This is a substring match on lowercased text, e.g. "Animated Movies" matches
                    // "animated". One hit from any source is enough.
                    if (lower.contains(kw)) return true
                }
            }
        }

        // No candidates, or no keyword hit, means not a kids category.
        return false
    }
}
