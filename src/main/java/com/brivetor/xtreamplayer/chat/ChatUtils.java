/*
 * Turns raw channel names into lowercase chat keys and checks outgoing chat text and usernames
 * against fixed rules. toChatKey strips one leading country tag and trailing quality tags,
 * collapses spaces, turns number words into digits and drops key-unsafe characters, returning null
 * for names containing "+1" or ending in a PLUS 1 form. toChatKeyAlways removes a trailing "+1" or
 * "PLUS 1" first and falls back to a simpler key or "general", so it never returns null. validate
 * and validateUsername return a reason string, or null when the input passes. The lookup tables
 * are built once in the static block and only read afterwards.
 */
package com.brivetor.xtreamplayer.chat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ChatUtils {

    /**
     * Checked in list order, and only the first match is removed, so a name loses at most one
     * prefix.
     */
    private static final List<String> COUNTRY_PREFIXES;
    /**
     * Each suffix is tested once, in list order, so an earlier entry may stay hidden behind a
     * later one.
     */
    private static final List<String> QUALITY_SUFFIXES;
    private static final Map<String, String> WORD_TO_NUM;
    private static final Regex URL_PATTERN;
    private static final Set<String> PROFANITY_SET;
    private static final Regex USERNAME_REGEX;
    public static final ChatUtils INSTANCE = new ChatUtils();

    private ChatUtils() {
    }

    static {
        // Several spellings of one region are listed so that "UK|", "UK " and "[UK]" all reduce to
        // the same key.
        String[] elements = {"UK|", "GB|", "US|", "CA|", "AU|", "NZ|", "IE|", "EN|", "MULTI|", "DE|", "GER|", "FR|", "FRA|", "ES|", "SPA|", "IT|", "ITA|", "PT|", "POR|", "BR|", "NL|", "DUT|", "PL|", "POL|", "SE|", "SWE|", "NO|", "NOR|", "DK|", "DAN|", "FI|", "FIN|", "RU|", "RUS|", "TR|", "TUR|", "AR|", "ARA|", "IN|", "HIN|", "USA|", "GBR|", "UK ", "GB ", "US ", "EN ", "[UK]", "[US]", "[GB]", "(UK)", "(US)", "(GB)"};
        COUNTRY_PREFIXES = CollectionsKt.listOf(elements);
        String[] elements2 = {" 4K", " UHD", " 2160P", " 2160", " FHD", " 1080P", " 1080", " FULL HD", " HD", " 720P", " 720", " SD", " 480P", " 480", " HEVC", " H265", " H.265", " H264", " H.264"};
        QUALITY_SUFFIXES = CollectionsKt.listOf(elements2);
        Pair[] elements3 = {new Pair("ONE", "1"), new Pair("TWO", "2"), new Pair("THREE", "3"), new Pair("FOUR", "4"), new Pair("FIVE", "5"), new Pair("SIX", "6"), new Pair("SEVEN", "7"), new Pair("EIGHT", "8"), new Pair("NINE", "9"), new Pair("TEN", "10"), new Pair("ELEVEN", "11"), new Pair("TWELVE", "12")};
        WORD_TO_NUM = MapsKt.mapOf(elements3);
        String[] elements4 = new String[]{"arse", "arsehole", "ass", "asshole", "bastard", "bitch", "bollocks", "bullshit", "cock", "crap", "cunt", "damn", "dick", "dickhead", "dumbass", "fuck", "fucker", "fucking", "fuckoff", "hell", "idiot", "jackass", "motherfucker", "nigga", "nigger", "piss", "prick", "pussy", "retard", "shit", "shithead", "slut", "twat", "wanker", "whore"};
        PROFANITY_SET = SetsKt.setOf(elements4);
        // Bare domains match only when a slash or whitespace follows the TLD, so "see site.com" at
        // the very end of a message passes while "site.com/x" is caught.
        URL_PATTERN = new Regex("https?://[^\\s]+|www\\.[^\\s]+|[a-zA-Z0-9-]+\\.(com|net|org|io|tv|co\\.uk|xyz|live)[/\\s]", kotlin.text.RegexOption.IGNORE_CASE);
        USERNAME_REGEX = new Regex("^[a-zA-Z0-9_.]{3,24}$");
    }

    /**
     * Masks every listed word found on word boundaries, whatever its case; "Shit happens" becomes
     * "s*** happens" because the first letter comes from the lower-case list entry. Parts of
     * longer words, such as "ass" inside "grass", are left alone.
     */
    public static final String censor(String message) {
        String censored = message;
        for (String word : PROFANITY_SET) {
            String replacement = word.charAt(0) + StringsKt.repeat("*", word.length() - 1);
            String patternString = "\\b" + Pattern.quote(word) + "\\b";
            // 66 = CASE_INSENSITIVE | UNICODE_CASE
            Pattern pattern = Pattern.compile(patternString, 66);
            censored = pattern.matcher(censored).replaceAll(replacement);
        }
        return censored;
    }

    /**
     * Matching is on the upper-cased name, so "sky +1", "Sky Plus1" and "SKY PLUS 1" are all
     * excluded.
     */
    public static final boolean isExcludedFromChat(String rawName) {
        String upper = rawName.toUpperCase(Locale.ROOT);
        return StringsKt.contains(upper, "+1", false) || StringsKt.endsWith(upper, " PLUS1", false) || StringsKt.endsWith(upper, "PLUS 1", false);
    }

    /**
     * Example: "UK| BBC One HD" loses "UK|" to give "BBC ONE HD", loses " HD" to give "BBC ONE",
     * becomes "BBC 1", then "bbc_1". "News 4K HD" ends as "NEWS 4K" because " 4K" is tested before
     * " HD" is removed.
     */
    public static final String toChatKey(String rawName) {
        String normalized;
        if (isExcludedFromChat(rawName)) {
            return null;
        }
        String upper = rawName.toUpperCase(Locale.ROOT);
        String result = StringsKt.trim(upper).toString();
        Iterator<String> it = COUNTRY_PREFIXES.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String prefix = it.next();
            String upperPrefix = prefix.toUpperCase(Locale.ROOT);
            // Prefixes are stored upper-case already, so upper-casing them here only guards
            // entries that might be added in lower case.
            if (StringsKt.startsWith(result, upperPrefix, false)) {
                result = StringsKt.trim(StringsKt.removePrefix(result, upperPrefix)).toString();
                break;
            }
        }
        for (String suffix : QUALITY_SUFFIXES) {
            String upperSuffix = suffix.toUpperCase(Locale.ROOT);
            if (StringsKt.endsWith(result, upperSuffix, false)) {
                result = StringsKt.trim(StringsKt.removeSuffix(result, upperSuffix)).toString();
            }
        }
        // With the \s+ pattern and a one-space replacement, runs of whitespace left by the
        // removals shrink to a single space before number words are matched.
        String result2 = com.brivetor.xtreamplayer.CommonUtils.checkParameterAndMatch("\\s+", "compile(...)", result, "input", result).replaceAll(" ");
        String result3 = StringsKt.trim(result2).toString();
        for (Map.Entry<String, String> wordToNumEntry : WORD_TO_NUM.entrySet()) {
            String word = wordToNumEntry.getKey();
            String num = wordToNumEntry.getValue();
            // The look-arounds keep words embedded in others, such as ONE in PHONE, from becoming
            // digits.
            String patternString = "(?<![A-Z0-9])" + word + "(?![A-Z0-9])";
            Pattern pattern = Pattern.compile(patternString);
            result3 = pattern.matcher(result3).replaceAll(num);
        }
        // Spaces become underscores first, and only then are . # $ [ ] / removed, so "A/B" turns
        // into "ab" while "A B" turns into "a_b".
        String result4 = com.brivetor.xtreamplayer.CommonUtils.replaceAllChecked("[.#$\\[\\]/]", "compile(...)", StringsKt.replace(result3, ' ', '_', false), "", "replaceAll(...)");
        normalized = result4.toLowerCase(Locale.ROOT);
        // A name made only of tags, such as "UK| HD", ends up blank and gets no key.
        if (StringsKt.isBlank(normalized)) {
            return null;
        }
        return normalized;
    }

    /**
     * Example: "Sky +1" has its trailing "+1" removed, giving "SKY" and then "sky". "+1 Movies"
     * keeps its "+1", since it is not at the end, so toChatKey still refuses it and the fallback
     * gives "1_movies".
     */
    public static final String toChatKeyAlways(String rawName) {
        String cleanName;
        String normalized;
        String trimmed = StringsKt.trim(rawName).toString();
        if (isExcludedFromChat(trimmed)) {
            String upper = trimmed.toUpperCase(Locale.ROOT);
            String replaceAll = com.brivetor.xtreamplayer.CommonUtils.checkValueAndMatch(upper, "toUpperCase(...)", "\\s*\\+\\s*1\\s*$", "compile(...)", upper).replaceAll("");
            String replaceAll2 = com.brivetor.xtreamplayer.CommonUtils.checkValueAndMatch(replaceAll, "replaceAll(...)", "\\s*PLUS\\s*1\\s*$", "compile(...)", replaceAll).replaceAll("");
            cleanName = StringsKt.trim(replaceAll2).toString();
        } else {
            cleanName = trimmed;
        }
        String key = toChatKey(cleanName);
        if (key == null) {
            // This fallback skips the prefix, suffix and number-word steps and also strips '+'; if
            // nothing is left, "general" is used as the key.
            String result = com.brivetor.xtreamplayer.CommonUtils.replaceAllChecked("[.#$\\[\\]/+]", "compile(...)", StringsKt.replace(cleanName, ' ', '_', false), "", "replaceAll(...)");
            normalized = result.toLowerCase(Locale.ROOT);
            return StringsKt.isBlank(normalized) ? "general" : normalized;
        }
        return key;
    }

    /**
     * Checks run in a fixed order: empty, over 300 characters after trimming, URL, then profanity.
     * Only the first failing reason is returned.
     */
    public static final String validate(String message) {
        String trimmed = StringsKt.trim(message).toString();
        if (trimmed.length() == 0) {
            return "empty";
        }
        if (trimmed.length() > 300) {
            return "too_long";
        }
        if (URL_PATTERN.containsMatchIn(trimmed)) {
            return "no_urls";
        }
        String leet = trimmed.toLowerCase(Locale.ROOT);
        // Punctuation inside a word is removed, so "f.u.c.k" collapses to a listed word, but a
        // listed word inside a longer one, such as "shitty", is not found because only whole
        // tokens are compared.
        String lettersAndDigits = com.brivetor.xtreamplayer.CommonUtils.checkValueAndMatch(leet, "toLowerCase(...)", "[^a-z0-9\\s]", "compile(...)", leet).replaceAll("");
        Iterator<String> it = new Regex("\\s+").split(lettersAndDigits, 0).iterator();
        while (it.hasNext()) {
            if (PROFANITY_SET.contains(it.next())) {
                return "profanity";
            }
        }
        return null;
    }

    /**
     * The length checks come before the regex so that the user sees a specific length message; the
     * regex repeats the 3 to 24 range and adds the character rule.
     */
    public static final String validateUsername(String username) {
        if (username.length() < 3) {
            return "At least 3 characters";
        }
        if (username.length() > 24) {
            return "Max 24 characters";
        }
        if (!USERNAME_REGEX.matches(username)) {
            return "Letters, numbers, _ and . only";
        }
        return null;
    }
}
