/*
 * Holds the app's whole visual theme in one mutable data class. Each property is mapped to a
 * snake_case JSON key through Gson's @SerializedName, so a theme can be written to or read from
 * JSON. Every constructor parameter has a default, so an instance built with no arguments is
 * already a complete dark theme. The companion object lists the choices a fontFamily value can
 * take. It also offers preset factory functions, each returning a fresh instance that overrides
 * only a handful of color fields.
 */
package com.brivetor.xtreamplayer.styling

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument JVM constructor. Gson
 * uses that constructor when one exists, so any key missing from the JSON leaves that property at
 * the default shown here instead of null or zero. Colors are kept as unparsed strings in #RRGGBB
 * or #AARRGGBB form, with alpha first, as in ratingBadgeBackground. The properties are vars, so a
 * theme can be edited in place. As a data class, copy() makes a variant and equals compares every
 * property.
 */
data class StyleConfig(
    // ========== DIMENSIONS ==========

    @SerializedName("movie_card_width")
    var movieCardWidth: Int = 84,

    @SerializedName("movie_card_height")
    var movieCardHeight: Int = 126,

    @SerializedName("channel_card_width")
    var channelCardWidth: Int = 200,

    @SerializedName("channel_card_height")
    var channelCardHeight: Int = 120,

    @SerializedName("provider_logo_size")
    var providerLogoSize: Int = 40,

    @SerializedName("hero_card_height")
    var heroCardHeight: Int = 180,

    @SerializedName("card_corner_radius")
    var cardCornerRadius: Int = 8,

    @SerializedName("button_corner_radius")
    var buttonCornerRadius: Int = 4,

    @SerializedName("dialog_corner_radius")
    var dialogCornerRadius: Int = 12,

    @SerializedName("provider_corner_radius")
    var providerCornerRadius: Int = 8,

    @SerializedName("card_spacing")
    var cardSpacing: Int = 12,

    @SerializedName("section_spacing")
    var sectionSpacing: Int = 12,

    @SerializedName("screen_padding")
    var screenPadding: Int = 24,

    // ========== COLORS ==========

    @SerializedName("background_primary")
    var backgroundPrimary: String = "#0D0D0D",

    @SerializedName("background_secondary")
    var backgroundSecondary: String = "#1A1A1A",

    @SerializedName("background_tertiary")
    var backgroundTertiary: String = "#2A2A2A",

    @SerializedName("card_background")
    var cardBackground: String = "#1A1A1A",

    @SerializedName("nav_bar_background")
    var navBarBackground: String = "#000000",

    @SerializedName("dialog_background")
    var dialogBackground: String = "#1A1A1A",

    @SerializedName("background_blur_enabled")
    var backgroundBlurEnabled: Boolean = false,

    @SerializedName("background_blur_radius")
    var backgroundBlurRadius: Int = 25,

    @SerializedName("hero_overlay_opacity")
    var heroOverlayOpacity: Float = 0.7f,

    @SerializedName("card_shadow_enabled")
    var cardShadowEnabled: Boolean = true,

    @SerializedName("card_elevation")
    var cardElevation: Int = 4,

    // ========== TYPOGRAPHY ==========

    @SerializedName("title_text_size")
    var titleTextSize: Int = 28,

    @SerializedName("subtitle_text_size")
    var subtitleTextSize: Int = 18,

    @SerializedName("body_text_size")
    var bodyTextSize: Int = 14,

    @SerializedName("caption_text_size")
    var captionTextSize: Int = 12,

    @SerializedName("card_title_text_size")
    var cardTitleTextSize: Int = 14,

    @SerializedName("nav_text_size")
    var navTextSize: Int = 16,

    @SerializedName("text_primary")
    var textPrimary: String = "#FFFFFF",

    @SerializedName("text_secondary")
    var textSecondary: String = "#B0B0B0",

    @SerializedName("text_tertiary")
    var textTertiary: String = "#808080",

    @SerializedName("text_disabled")
    var textDisabled: String = "#505050",

    @SerializedName("accent_primary")
    var accentPrimary: String = "#E50914",

    @SerializedName("accent_secondary")
    var accentSecondary: String = "#FFB800",

    @SerializedName("accent_success")
    var accentSuccess: String = "#4CAF50",

    @SerializedName("accent_warning")
    var accentWarning: String = "#FF9800",

    @SerializedName("accent_error")
    var accentError: String = "#F44336",

    // ========== FOCUS & SELECTION ==========

    @SerializedName("focus_color")
    var focusColor: String = "#FFFFFF",

    @SerializedName("focus_stroke_width")
    var focusStrokeWidth: Int = 2,

    @SerializedName("selection_color")
    var selectionColor: String = "#33FFFFFF",  // Semi-transparent white

    // ========== FONTS ==========

    @SerializedName("font_family")
    var fontFamily: String = "default",        // One of the keys in FONT_OPTIONS

    @SerializedName("title_font_weight")
    var titleFontWeight: String = "bold",

    @SerializedName("body_font_weight")
    var bodyFontWeight: String = "normal",

    // ========== NAV BAR ==========

    @SerializedName("nav_indicator_height")
    var navIndicatorHeight: Int = 3,

    @SerializedName("nav_indicator_color")
    var navIndicatorColor: String = "#E50914",

    @SerializedName("nav_active_color")
    var navActiveColor: String = "#FFFFFF",

    @SerializedName("nav_inactive_color")
    var navInactiveColor: String = "#B0B0B0",

    // ========== RATING BADGES ==========

    @SerializedName("rating_badge_background")
    var ratingBadgeBackground: String = "#CC000000",

    @SerializedName("rating_text_color")
    var ratingTextColor: String = "#FFB800",

    // ========== PROGRESS BARS ==========

    @SerializedName("progress_bar_color")
    var progressBarColor: String = "#E50914",

    @SerializedName("progress_bar_background")
    var progressBarBackground: String = "#404040",

    @SerializedName("progress_bar_height")
    var progressBarHeight: Int = 4,

    // ========== EPG STYLING ==========

    @SerializedName("epg_current_program_color")
    var epgCurrentProgramColor: String = "#1A3D1A",

    @SerializedName("epg_time_indicator_color")
    var epgTimeIndicatorColor: String = "#E50914",

    @SerializedName("epg_grid_line_color")
    var epgGridLineColor: String = "#333333",

    // ========== ANIMATIONS ==========

    @SerializedName("animation_duration")
    var animationDuration: Int = 200,

    @SerializedName("focus_scale")
    var focusScale: Float = 1.08f,             // 8% scale on focus

    @SerializedName("animations_enabled")
    var animationsEnabled: Boolean = true,
) {
    // FONT_OPTIONS is an ordered list of pairs, with the key stored in fontFamily first and the
    // label to show second. Its first entry, "default", is also the fontFamily default. Every
    // preset function below calls the constructor anew, so each call returns a separate instance
    // and changing one result leaves the others untouched. Any field a preset does not name keeps
    // the constructor default listed above.
    companion object {
        // Font family key to display label
        val FONT_OPTIONS: List<Pair<String, String>> = listOf(
            Pair("default", "System Default"),
            Pair("sans-serif", "Sans Serif"),
            Pair("sans-serif-medium", "Sans Serif Medium"),
            Pair("sans-serif-light", "Sans Serif Light"),
            Pair("sans-serif-condensed", "Condensed"),
            Pair("serif", "Serif"),
            Pair("monospace", "Monospace")
        )

        // Preset Themes
        fun getNetflixTheme() = StyleConfig(
            backgroundPrimary = "#141414",
            backgroundSecondary = "#1F1F1F",
            accentPrimary = "#E50914",
            navIndicatorColor = "#E50914"
        )

        /**
         * Like the dark preset before it, this one sets only the two background shades and gives
         * accentPrimary and navIndicatorColor the same value, so the nav indicator matches the
         * accent. progressBarColor, epgTimeIndicatorColor and the other red-valued fields are not
         * named, so they stay at the constructor's #E50914.
         */
        fun getPrimeTheme() = StyleConfig(
            backgroundPrimary = "#0F171E",
            backgroundSecondary = "#1A242F",
            accentPrimary = "#00A8E1",
            navIndicatorColor = "#00A8E1"
        )

        /**
         * Follows the same four-field pattern. It changes backgroundPrimary and
         * backgroundSecondary and shares one blue between accentPrimary and navIndicatorColor,
         * while text, card and dialog colors keep their dark-theme defaults.
         */
        fun getDisneyTheme() = StyleConfig(
            backgroundPrimary = "#040714",
            backgroundSecondary = "#1A1D29",
            accentPrimary = "#0063E5",
            navIndicatorColor = "#0063E5"
        )

        /**
         * Follows the same four-field pattern, with a pure black primary background. Because
         * cardBackground and dialogBackground are not named, they keep their #1A1A1A default.
         */
        fun getHBOTheme() = StyleConfig(
            backgroundPrimary = "#000000",
            backgroundSecondary = "#1C1C1C",
            accentPrimary = "#B385FF",
            navIndicatorColor = "#B385FF"
        )

        /**
         * This is the only preset that changes the text colors, backgroundTertiary, the card, nav
         * bar and dialog backgrounds, and focusColor, turning the scheme into dark text on light
         * surfaces. focusColor moves from the default white to #212121, so the focus outline
         * contrasts with the white cardBackground. Fields it leaves out keep their dark-theme
         * defaults, for example navActiveColor, navInactiveColor, ratingBadgeBackground and
         * progressBarBackground.
         */
        fun getLightTheme() = StyleConfig(
            backgroundPrimary = "#F5F5F5",
            backgroundSecondary = "#FFFFFF",
            backgroundTertiary = "#E0E0E0",
            cardBackground = "#FFFFFF",
            navBarBackground = "#FFFFFF",
            dialogBackground = "#FFFFFF",
            textPrimary = "#212121",
            textSecondary = "#757575",
            textTertiary = "#9E9E9E",
            accentPrimary = "#1976D2",
            focusColor = "#212121"
        )
    }
}
