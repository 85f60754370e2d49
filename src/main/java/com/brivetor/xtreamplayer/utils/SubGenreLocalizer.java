/*
 * Translates English sub-genre labels into the app's display language. Each label is looked up in
 * a fixed table that maps it to an Android string resource ID, and a hit is resolved through a
 * Context. The table is built once by the static initializer when the class is first loaded, and
 * after that it is only read, so every call to localize shares it with no setup. Because the table
 * holds resource IDs rather than text, the wording is picked at call time from the Context's
 * current resources. A label with no entry is returned unchanged, so callers always get a non-null
 * string they can show.
 */
package com.brivetor.xtreamplayer.utils;

import android.content.Context;

import com.brivetor.xtreamplayer.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps no per-instance state: the lookup table is static and the only public operation is a
 * static method. JVM class initialization runs the static block exactly once, and other threads
 * wait for it to finish, so the table is complete before any thread can call localize. No init
 * call or ordering is needed from callers.
 */
public final class SubGenreLocalizer {

    /**
     * The single shared instance; the private constructor stops any other from being created
     * outside the class. It has no fields of its own. Because localize is static, Java callers can
     * write SubGenreLocalizer.localize(context, name) directly and never need INSTANCE; it only
     * gives object-style callers one handle to refer to.
     */
    public static final SubGenreLocalizer INSTANCE = new SubGenreLocalizer();

    // English sub-genre name -> localized string resource
    private static final Map<String, Integer> subGenreResMap;

    static {
        // Keys are exact English labels, matched case-sensitively and character for character,
        // spacing and punctuation included, so "Family / Kids" (spaces around the slash) and
        // "Cooking/Food" (none) must arrive exactly like that. Values are R.string constants, so
        // no Context is needed to build the table. mapOf keeps the last value for a repeated key.
        // "Coming-of-Age" appears twice, both times with R.string.subgenre_coming_of_age, so the
        // map holds a single entry for it and lookups are unchanged. Broad labels such as "Action"
        // are separate keys from compound ones such as "Action Comedy", and a compound label never
        // falls back to its broad word.
        subGenreResMap = MapsKt.mapOf(
                new Pair<>("2D Animation", R.string.subgenre_2d_animation),
                new Pair<>("3D / CGI", R.string.subgenre_3d_cgi),
                new Pair<>("Absurdist Comedy", R.string.subgenre_absurdist_comedy),
                new Pair<>("Action Comedy", R.string.subgenre_action_comedy),
                new Pair<>("Action Drama", R.string.subgenre_action_drama),
                new Pair<>("Action Thriller", R.string.subgenre_action_thriller),
                new Pair<>("Adult Animation", R.string.subgenre_adult_animation),
                new Pair<>("Adult Coming-of-Age", R.string.subgenre_adult_coming_of_age),
                new Pair<>("Adventure Action", R.string.subgenre_adventure_action),
                new Pair<>("Adventure Kids", R.string.subgenre_adventure_kids),
                new Pair<>("Adventure Thriller", R.string.subgenre_adventure_thriller),
                new Pair<>("Alien Invasion", R.string.subgenre_alien_invasion),
                new Pair<>("Amateur Sleuth", R.string.subgenre_amateur_sleuth),
                new Pair<>("Animated Comedy", R.string.subgenre_animated_comedy),
                new Pair<>("Animated Family", R.string.subgenre_animated_family),
                new Pair<>("Animated Kids", R.string.subgenre_animated_kids),
                new Pair<>("Anime", R.string.subgenre_anime),
                new Pair<>("Anime Action", R.string.subgenre_anime_action),
                new Pair<>("Anime Drama", R.string.subgenre_anime_drama),
                new Pair<>("Anime Fantasy", R.string.subgenre_anime_fantasy),
                new Pair<>("Anthology Drama", R.string.subgenre_anthology_drama),
                new Pair<>("Anthology Horror", R.string.subgenre_anthology_horror),
                new Pair<>("Anthology Series", R.string.subgenre_anthology_series),
                new Pair<>("Anti-War", R.string.subgenre_anti_war),
                new Pair<>("Behind the Music", R.string.subgenre_behind_the_music),
                new Pair<>("Biographical Documentary", R.string.subgenre_biographical_documentary),
                new Pair<>("Biographical Drama", R.string.subgenre_biographical_drama),
                new Pair<>("Biopunk", R.string.subgenre_biopunk),
                new Pair<>("Biopic", R.string.subgenre_biopic),
                new Pair<>("Body Horror", R.string.subgenre_body_horror),
                new Pair<>("Bottle Series", R.string.subgenre_bottle_series),
                new Pair<>("Buddy Comedy", R.string.subgenre_buddy_comedy),
                new Pair<>("Cat-and-Mouse Thriller", R.string.subgenre_cat_and_mouse_thriller),
                new Pair<>("Classic Western", R.string.subgenre_classic_western),
                new Pair<>("College Coming-of-Age", R.string.subgenre_college_coming_of_age),
                new Pair<>("Combat", R.string.subgenre_combat),
                new Pair<>("Comedy of Errors", R.string.subgenre_comedy_of_errors),
                new Pair<>("Coming-of-Age", R.string.subgenre_coming_of_age),
                new Pair<>("Competition/Game Show", R.string.subgenre_competition_game_show),
                new Pair<>("Concert/Performance", R.string.subgenre_concert_performance),
                new Pair<>("Conspiracy Thriller", R.string.subgenre_conspiracy_thriller),
                new Pair<>("Cooking/Food", R.string.subgenre_cooking_food),
                new Pair<>("Cosmic Horror", R.string.subgenre_cosmic_horror),
                new Pair<>("Courtroom Crime", R.string.subgenre_courtroom_crime),
                new Pair<>("Courtroom Drama", R.string.subgenre_courtroom_drama),
                new Pair<>("Cozy Mystery", R.string.subgenre_cozy_mystery),
                new Pair<>("Creature Feature", R.string.subgenre_creature_feature),
                new Pair<>("Crime Anthology", R.string.subgenre_crime_anthology),
                new Pair<>("Crime Drama", R.string.subgenre_crime_drama),
                new Pair<>("Crime Mystery", R.string.subgenre_crime_mystery),
                new Pair<>("Crime Thriller", R.string.subgenre_crime_thriller),
                new Pair<>("Cringe Comedy", R.string.subgenre_cringe_comedy),
                new Pair<>("Cyberpunk", R.string.subgenre_cyberpunk),
                new Pair<>("Dance Film", R.string.subgenre_dance_film),
                new Pair<>("Dark Comedy", R.string.subgenre_dark_comedy),
                new Pair<>("Dark Fantasy", R.string.subgenre_dark_fantasy),
                new Pair<>("Dating/Relationship", R.string.subgenre_dating_relationship),
                new Pair<>("Detective", R.string.subgenre_detective),
                new Pair<>("Disaster", R.string.subgenre_disaster),
                new Pair<>("Docudrama", R.string.subgenre_docudrama),
                new Pair<>("Docuseries", R.string.subgenre_docuseries),
                new Pair<>("Drug Trade", R.string.subgenre_drug_trade),
                new Pair<>("Dystopian", R.string.subgenre_dystopian),
                new Pair<>("Educational", R.string.subgenre_educational),
                new Pair<>("Epic Adventure", R.string.subgenre_epic_adventure),
                new Pair<>("Episodic Adventure", R.string.subgenre_episodic_adventure),
                new Pair<>("Erotic Drama", R.string.subgenre_erotic_drama),
                new Pair<>("Erotic Thriller", R.string.subgenre_erotic_thriller),
                new Pair<>("Exploration", R.string.subgenre_exploration),
                new Pair<>("Fairy Tale", R.string.subgenre_fairy_tale),
                new Pair<>("Faith & Spirituality", R.string.subgenre_faith_and_spirituality),
                new Pair<>("Family Adventure", R.string.subgenre_family_adventure),
                new Pair<>("Family Drama", R.string.subgenre_family_drama),
                new Pair<>("Fantasy Adventure", R.string.subgenre_fantasy_adventure),
                new Pair<>("Fantasy Coming-of-Age", R.string.subgenre_fantasy_coming_of_age),
                new Pair<>("Fantasy Kids", R.string.subgenre_fantasy_kids),
                new Pair<>("Fantasy Romance", R.string.subgenre_fantasy_romance),
                new Pair<>("Folk Horror", R.string.subgenre_folk_horror),
                new Pair<>("Found Footage", R.string.subgenre_found_footage),
                new Pair<>("Gangster", R.string.subgenre_gangster),
                new Pair<>("Gothic Horror", R.string.subgenre_gothic_horror),
                new Pair<>("Government/Intelligence", R.string.subgenre_government_intelligence),
                new Pair<>("Gross-Out Comedy", R.string.subgenre_gross_out_comedy),
                new Pair<>("Hard Sci-Fi", R.string.subgenre_hard_sci_fi),
                new Pair<>("Haunted House", R.string.subgenre_haunted_house),
                new Pair<>("Heist", R.string.subgenre_heist),
                new Pair<>("Heist Series", R.string.subgenre_heist_series),
                new Pair<>("High Fantasy", R.string.subgenre_high_fantasy),
                new Pair<>("Historical Action", R.string.subgenre_historical_action),
                new Pair<>("Historical Adventure", R.string.subgenre_historical_adventure),
                new Pair<>("Historical Biography", R.string.subgenre_historical_biography),
                new Pair<>("Historical Documentary", R.string.subgenre_historical_documentary),
                new Pair<>("Historical Drama", R.string.subgenre_historical_drama),
                new Pair<>("Historical Epic", R.string.subgenre_historical_epic),
                new Pair<>("Historical Fantasy", R.string.subgenre_historical_fantasy),
                new Pair<>("Historical Mystery", R.string.subgenre_historical_mystery),
                new Pair<>("Holiday", R.string.subgenre_holiday),
                new Pair<>("Home Invasion Thriller", R.string.subgenre_home_invasion_thriller),
                new Pair<>("Home/Design", R.string.subgenre_home_design),
                new Pair<>("Horror Comedy", R.string.subgenre_horror_comedy),
                new Pair<>("Improv", R.string.subgenre_improv),
                new Pair<>("Indie Comedy", R.string.subgenre_indie_comedy),
                new Pair<>("Investigative Documentary", R.string.subgenre_investigative_documentary),
                new Pair<>("Jungle Adventure", R.string.subgenre_jungle_adventure),
                new Pair<>("Jukebox Musical", R.string.subgenre_jukebox_musical),
                new Pair<>("K-Drama Romance", R.string.subgenre_k_drama_romance),
                new Pair<>("Legal Drama", R.string.subgenre_legal_drama),
                new Pair<>("Legal Procedural", R.string.subgenre_legal_procedural),
                new Pair<>("Legal Thriller", R.string.subgenre_legal_thriller),
                new Pair<>("LGBTQ+ Romance", R.string.subgenre_lgbtqplus_romance),
                new Pair<>("Lifestyle", R.string.subgenre_lifestyle),
                new Pair<>("Limited/Miniseries", R.string.subgenre_limited_miniseries),
                new Pair<>("Live-Action Family", R.string.subgenre_live_action_family),
                new Pair<>("Makeover", R.string.subgenre_makeover),
                new Pair<>("Martial Arts", R.string.subgenre_martial_arts),
                new Pair<>("Mecha", R.string.subgenre_mecha),
                new Pair<>("Medical Drama", R.string.subgenre_medical_drama),
                new Pair<>("Melodrama", R.string.subgenre_melodrama),
                new Pair<>("Military Action", R.string.subgenre_military_action),
                new Pair<>("Military Drama", R.string.subgenre_military_drama),
                new Pair<>("Military Thriller", R.string.subgenre_military_thriller),
                new Pair<>("Military/Political", R.string.subgenre_military_political),
                new Pair<>("Mockumentary", R.string.subgenre_mockumentary),
                new Pair<>("Modern Western", R.string.subgenre_modern_western),
                new Pair<>("Monster", R.string.subgenre_monster),
                new Pair<>("Motion Capture", R.string.subgenre_motion_capture),
                new Pair<>("Multiverse", R.string.subgenre_multiverse),
                new Pair<>("Murder Mystery", R.string.subgenre_murder_mystery),
                new Pair<>("Music Competition", R.string.subgenre_music_competition),
                new Pair<>("Music Documentary", R.string.subgenre_music_documentary),
                new Pair<>("Music Drama", R.string.subgenre_music_drama),
                new Pair<>("Musical Comedy", R.string.subgenre_musical_comedy),
                new Pair<>("Musical Family", R.string.subgenre_musical_family),
                new Pair<>("Musical Kids", R.string.subgenre_musical_kids),
                new Pair<>("Mystery Thriller", R.string.subgenre_mystery_thriller),
                new Pair<>("Mythological", R.string.subgenre_mythological),
                new Pair<>("Nature Documentary", R.string.subgenre_nature_documentary),
                new Pair<>("Neo-Noir", R.string.subgenre_neo_noir),
                new Pair<>("Noir", R.string.subgenre_noir),
                new Pair<>("Occult", R.string.subgenre_occult),
                new Pair<>("Organized Crime", R.string.subgenre_organized_crime),
                new Pair<>("Paranormal", R.string.subgenre_paranormal),
                new Pair<>("Paranormal Mystery", R.string.subgenre_paranormal_mystery),
                new Pair<>("Parody", R.string.subgenre_parody),
                new Pair<>("Period Piece", R.string.subgenre_period_piece),
                new Pair<>("Period Romance", R.string.subgenre_period_romance),
                new Pair<>("Police Procedural", R.string.subgenre_police_procedural),
                new Pair<>("Political Documentary", R.string.subgenre_political_documentary),
                new Pair<>("Political Drama", R.string.subgenre_political_drama),
                new Pair<>("Political Satire", R.string.subgenre_political_satire),
                new Pair<>("Political Thriller", R.string.subgenre_political_thriller),
                new Pair<>("Post-Apocalyptic", R.string.subgenre_post_apocalyptic),
                new Pair<>("Post-Apocalyptic Adventure", R.string.subgenre_post_apocalyptic_adventure),
                new Pair<>("Prank/Hidden Camera", R.string.subgenre_prank_hidden_camera),
                new Pair<>("Preschool", R.string.subgenre_preschool),
                new Pair<>("Prison", R.string.subgenre_prison),
                new Pair<>("Procedural", R.string.subgenre_procedural),
                new Pair<>("Psychological Horror", R.string.subgenre_psychological_horror),
                new Pair<>("Psychological Thriller", R.string.subgenre_psychological_thriller),
                new Pair<>("Queer Coming-of-Age", R.string.subgenre_queer_coming_of_age),
                new Pair<>("Relationship Drama", R.string.subgenre_relationship_drama),
                new Pair<>("Revenge Thriller", R.string.subgenre_revenge_thriller),
                new Pair<>("Revisionist Western", R.string.subgenre_revisionist_western),
                new Pair<>("Robot/AI", R.string.subgenre_robot_ai),
                new Pair<>("Rock Musical", R.string.subgenre_rock_musical),
                new Pair<>("Romance Coming-of-Age", R.string.subgenre_romance_coming_of_age),
                new Pair<>("Romantic Comedy", R.string.subgenre_romantic_comedy),
                new Pair<>("Romantic Drama", R.string.subgenre_romantic_drama),
                new Pair<>("Romantic Fantasy", R.string.subgenre_romantic_fantasy),
                new Pair<>("Royal Drama", R.string.subgenre_royal_drama),
                new Pair<>("Satire", R.string.subgenre_satire),
                new Pair<>("Sci-Fi Action", R.string.subgenre_sci_fi_action),
                new Pair<>("Sci-Fi Horror", R.string.subgenre_sci_fi_horror),
                new Pair<>("Sci-Fi Romance", R.string.subgenre_sci_fi_romance),
                new Pair<>("Screwball Comedy", R.string.subgenre_screwball_comedy),
                new Pair<>("Sketch Comedy", R.string.subgenre_sketch_comedy),
                new Pair<>("Slapstick", R.string.subgenre_slapstick),
                new Pair<>("Slasher", R.string.subgenre_slasher),
                new Pair<>("Slice of Life", R.string.subgenre_slice_of_life),
                new Pair<>("Soap Opera", R.string.subgenre_soap_opera),
                new Pair<>("Social Drama", R.string.subgenre_social_drama),
                new Pair<>("Social Experiment", R.string.subgenre_social_experiment),
                new Pair<>("Soft Sci-Fi", R.string.subgenre_soft_sci_fi),
                new Pair<>("Space Adventure", R.string.subgenre_space_adventure),
                new Pair<>("Space Opera", R.string.subgenre_space_opera),
                new Pair<>("Spaghetti Western", R.string.subgenre_spaghetti_western),
                new Pair<>("Sports Coming-of-Age", R.string.subgenre_sports_coming_of_age),
                new Pair<>("Sports Documentary", R.string.subgenre_sports_documentary),
                new Pair<>("Sports Drama", R.string.subgenre_sports_drama),
                new Pair<>("Spy Action", R.string.subgenre_spy_action),
                new Pair<>("Spy Thriller", R.string.subgenre_spy_thriller),
                new Pair<>("Stand-Up Comedy", R.string.subgenre_stand_up_comedy),
                new Pair<>("Stoner Comedy", R.string.subgenre_stoner_comedy),
                new Pair<>("Stop-Motion", R.string.subgenre_stop_motion),
                new Pair<>("Superhero", R.string.subgenre_superhero),
                new Pair<>("Supernatural Drama", R.string.subgenre_supernatural_drama),
                new Pair<>("Supernatural Fantasy", R.string.subgenre_supernatural_fantasy),
                new Pair<>("Supernatural Horror", R.string.subgenre_supernatural_horror),
                new Pair<>("Supernatural Mystery", R.string.subgenre_supernatural_mystery),
                new Pair<>("Supernatural Thriller", R.string.subgenre_supernatural_thriller),
                new Pair<>("Survival", R.string.subgenre_survival),
                new Pair<>("Survival Adventure", R.string.subgenre_survival_adventure),
                new Pair<>("Survival Horror", R.string.subgenre_survival_horror),
                new Pair<>("Survival Reality", R.string.subgenre_survival_reality),
                new Pair<>("Survival Thriller", R.string.subgenre_survival_thriller),
                new Pair<>("Swashbuckler", R.string.subgenre_swashbuckler),
                new Pair<>("Sword & Sorcery", R.string.subgenre_sword_and_sorcery),
                new Pair<>("Talk Show", R.string.subgenre_talk_show),
                new Pair<>("Talent Show", R.string.subgenre_talent_show),
                new Pair<>("Tech Thriller", R.string.subgenre_tech_thriller),
                new Pair<>("Techno-Thriller", R.string.subgenre_techno_thriller),
                new Pair<>("Teen Comedy", R.string.subgenre_teen_comedy),
                new Pair<>("Teen Coming-of-Age", R.string.subgenre_teen_coming_of_age),
                new Pair<>("Teen Drama", R.string.subgenre_teen_drama),
                new Pair<>("Teen Romance", R.string.subgenre_teen_romance),
                new Pair<>("Time Travel", R.string.subgenre_time_travel),
                new Pair<>("Traditional Musical", R.string.subgenre_traditional_musical),
                new Pair<>("Tragic Romance", R.string.subgenre_tragic_romance),
                new Pair<>("Travel/Adventure", R.string.subgenre_travel_adventure),
                new Pair<>("Treasure Hunt", R.string.subgenre_treasure_hunt),
                new Pair<>("True Crime", R.string.subgenre_true_crime),
                new Pair<>("True Crime Documentary", R.string.subgenre_true_crime_documentary),
                new Pair<>("True Crime Drama", R.string.subgenre_true_crime_drama),
                new Pair<>("Tween", R.string.subgenre_tween),
                new Pair<>("Urban Fantasy", R.string.subgenre_urban_fantasy),
                new Pair<>("Vampire", R.string.subgenre_vampire),
                new Pair<>("Variety Show", R.string.subgenre_variety_show),
                new Pair<>("Vigilante", R.string.subgenre_vigilante),
                new Pair<>("War Action", R.string.subgenre_war_action),
                new Pair<>("War Drama", R.string.subgenre_war_drama),
                new Pair<>("War Epic", R.string.subgenre_war_epic),
                new Pair<>("War Period Drama", R.string.subgenre_war_period_drama),
                new Pair<>("Western Thriller", R.string.subgenre_western_thriller),
                new Pair<>("White-Collar Crime", R.string.subgenre_white_collar_crime),
                new Pair<>("Whodunit", R.string.subgenre_whodunit),
                new Pair<>("Workplace Comedy", R.string.subgenre_workplace_comedy),
                new Pair<>("Workplace Drama", R.string.subgenre_workplace_drama),
                new Pair<>("Workplace Romance", R.string.subgenre_workplace_romance),
                new Pair<>("Zombie", R.string.subgenre_zombie),
                new Pair<>("Action", R.string.subgenre_action),
                new Pair<>("Adventure", R.string.subgenre_adventure),
                new Pair<>("Animation", R.string.subgenre_animation),
                new Pair<>("Biographical", R.string.subgenre_biographical),
                new Pair<>("Comedy", R.string.subgenre_comedy),
                new Pair<>("Coming-of-Age", R.string.subgenre_coming_of_age),
                new Pair<>("Crime", R.string.subgenre_crime),
                new Pair<>("Documentary", R.string.subgenre_documentary),
                new Pair<>("Drama", R.string.subgenre_drama),
                new Pair<>("Family / Kids", R.string.subgenre_family_kids),
                new Pair<>("Fantasy", R.string.subgenre_fantasy),
                new Pair<>("Format-Based", R.string.subgenre_format_based),
                new Pair<>("Historical", R.string.subgenre_historical),
                new Pair<>("Horror", R.string.subgenre_horror),
                new Pair<>("Musical", R.string.subgenre_musical),
                new Pair<>("Mystery", R.string.subgenre_mystery),
                new Pair<>("Political / Legal", R.string.subgenre_political_legal),
                new Pair<>("Reality & Unscripted", R.string.subgenre_reality_and_unscripted),
                new Pair<>("Romance", R.string.subgenre_romance),
                new Pair<>("Sci-Fi", R.string.subgenre_sci_fi),
                new Pair<>("Thriller", R.string.subgenre_thriller),
                new Pair<>("War / Military", R.string.subgenre_war_military),
                new Pair<>("Western", R.string.subgenre_western),
                new Pair<>("Other", R.string.subgenre_other),
                new Pair<>("Trending Now", R.string.subgenre_trending_now)
        );
    }

    /**
     * Private so no code outside the class can create an instance; INSTANCE is the only one made.
     * Since it holds nothing, creating it has no side effects, and all lookup state lives in the
     * static map.
     */
    private SubGenreLocalizer() {}

    // Returns the localized name, or the English name when no resource is mapped.
    public static final String localize(Context context, String englishName) {
        // Both arguments must be non-null. Each check throws a NullPointerException that names the
        // parameter before the map is read. The context check comes first, so when both arguments
        // are null the error names context.
        Intrinsics.checkNotNullParameter(context, "context");
        // This check matters for the fallback path. A HashMap-style lookup of null simply finds
        // nothing, and without the check a null englishName would then be returned as-is. That
        // would break the promise of a non-null result to callers that show the text directly.
        Intrinsics.checkNotNullParameter(englishName, "englishName");
        // One hash lookup on the label exactly as given, with no trimming or case folding. "
        // Anime" with a leading space, or lowercase "anime", misses and takes the pass-through
        // branch. For example, "Anime" yields the ID R.string.subgenre_anime, while "Anime Comedy"
        // has no key and yields null, even though "Anime" and "Comedy" are each keys on their own.
        Integer resId = subGenreResMap.get(englishName);
        // A null result from the lookup means the label is not in the table. The table never
        // stores a null value, so null here cannot also stand for a mapped entry. Any non-null
        // value is one of the R.string IDs listed in the static block.
        if (resId != null) {
            // intValue unboxes the stored ID. getString resolves it against the Context's current
            // configuration, so the same label can render differently under different locales. A
            // locale change made after the table was built still shows up on the next call,
            // because only the ID was cached, never the text. If the active locale's resources
            // lack this string, Android falls back to the default resources. An ID absent from
            // every resource set would throw Resources.NotFoundException rather than return the
            // English label.
            String localized = context.getString(resId.intValue());
            // getString's result comes from platform code whose nullability is not declared to
            // Kotlin. This check throws a NullPointerException with the message "getString(...)"
            // if it were ever null, so a null can never leave this method through the translated
            // branch.
            Intrinsics.checkNotNullExpressionValue(localized, "getString(...)");
            // Returns the resolved text. For example, "Anime" on a device whose locale has its own
            // subgenre_anime string gets that translation; on any other locale it gets the text
            // from the default resources.
            return localized;
        }
        // Fallback for unmapped labels: the input is shown as received. For example,
        // localize(context, "Heist Comedy") returns "Heist Comedy", because only "Heist" and
        // "Heist Series" are keys. The return value does not say whether a translation happened,
        // and under an English locale a hit and a miss can produce identical text. Callers that
        // need to know must check the table's key set themselves.
        return englishName;
    }
}
