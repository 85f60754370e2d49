/*
 * Normalises live-stream and category names and merges entries that end up with the same name.
 * cleanCategoryName and cleanChannelName strip leading separators, numbering, brackets and
 * two-letter prefixes; cleanChannelName also removes quality words, resolution numbers, bracketed
 * text and symbols. consolidateCategories groups categories whose cleaned names are identical,
 * merges their streams with duplicates dropped by stream id, and returns name-sorted pairs.
 * consolidateChannels groups streams whose cleaned names are equal or close by edit distance
 * (areChannelsSimilar), ranks each group through extractQuality, and emits one ConsolidatedChannel
 * per group. Every method works only on its arguments and locals, so calls need no particular
 * order.
 */
package com.brivetor.xtreamplayer.utils;

import android.util.Log;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.api.Category;
import com.brivetor.xtreamplayer.api.LiveStream;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;


import kotlin.comparisons.ComparisonsKt;

public final class ChannelUtils {
    
    private static final String TAG = "ChannelUtils";
    /**
     * All helpers are static; the private constructor keeps this the only instance, and
     * consolidateChannels uses it only as the receiver for the static extractQuality call.
     */
    public static final ChannelUtils INSTANCE = new ChannelUtils();
    
    private ChannelUtils() {
    }
    
    /**
     * Extract quality indicators from stream names
     */
    private static StreamQuality extractQuality(LiveStream stream) {
        // Builds the StreamQuality in two passes over the name: first a label (4K, FHD, HD, SD or
        // null), then a numeric resolution that prefers a literal number in the name over the
        // label. A null name is treated as empty, which yields a null label and resolution 720.
        String name = stream.getName();
        if (name == null) {
            name = "";
        }
        String qualityIndicator = null;
        
        // Matching is a case-insensitive substring test, so FHD and UHD must be tested before the
        // bare HD they contain. Matches also fire inside words, e.g. "Shdw" contains "hd" and is
        // labelled HD.
        if (StringsKt.contains(name, "4K", true) || 
            StringsKt.contains(name, "UHD", true) || 
            StringsKt.contains(name, "2160", true)) {
            qualityIndicator = "4K";
        } else if (StringsKt.contains(name, "FHD", true) || 
                   StringsKt.contains(name, "1080", true)) {
            qualityIndicator = "FHD";
        } else if (StringsKt.contains(name, "HD", true) || 
                   StringsKt.contains(name, "720", true)) {
            qualityIndicator = "HD";
        } else if (StringsKt.contains(name, "SD", true) || 
                   StringsKt.contains(name, "480", true) ||
                   StringsKt.contains(name, "576", true)) {
            qualityIndicator = "SD";
        }
        
        // Starts at 720, so a name with no number and no label ranks as 720 with a null label. A
        // number wins over the label: "Sport 4K 1080" gets label 4K but resolution 1080.
        int resolution = 720;
        if (StringsKt.contains(name, "2160", true)) {
            resolution = 2160;
        } else if (StringsKt.contains(name, "1080", true)) {
            resolution = 1080;
        } else if (StringsKt.contains(name, "720", true)) {
            resolution = 720;
        } else if (StringsKt.contains(name, "576", true)) {
            resolution = 576;
        } else if (StringsKt.contains(name, "480", true)) {
            resolution = 480;
        } else {
            if (Intrinsics.areEqual(qualityIndicator, "4K")) {
                resolution = 2160;
            } else if (Intrinsics.areEqual(qualityIndicator, "FHD")) {
                resolution = 1080;
            } else if (Intrinsics.areEqual(qualityIndicator, "HD")) {
                resolution = 720;
            } else if (Intrinsics.areEqual(qualityIndicator, "SD")) {
                resolution = 480;
            }
        }
        
        return new StreamQuality(stream, resolution, qualityIndicator, null, 0);
    }
    
    /**
     * Check if two channel names are similar
     */
    private static boolean areChannelsSimilar(String name1, String name2) {
        // Both names are cleaned again and lower-cased with Locale.ROOT so the result does not
        // depend on the device language. An exact match after that short-circuits the
        // edit-distance work.
        Locale locale = Locale.ROOT;
        String normalized1 = cleanChannelName(name1).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(normalized1, "toLowerCase(...)");
        String normalized2 = cleanChannelName(name2).toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(normalized2, "toLowerCase(...)");
        
        if (Intrinsics.areEqual(normalized1, normalized2)) return true;
        
        // Names whose numbers differ, e.g. "Sport 1" and "Sport 2", are distinct channels.
        if (!normalized1.replaceAll("\\D+", " ").trim().equals(normalized2.replaceAll("\\D+", " ").trim())) return false;
        
        double similarity = calculateSimilarity(normalized1, normalized2);
        // The score must be strictly above 0.85, e.g. "discovery" against "discovey" is (9 - 1) /
        // 9 ≈ 0.889 and counts as similar, while a 6-letter name one edit away scores 5 / 6 ≈
        // 0.833 and does not.
        return similarity > 0.85;
    }
    
    /**
     * Calculate string similarity using Levenshtein distance
     */
    private static double calculateSimilarity(String longer, String shorter) {
        String longerText;
        String shorterText;
        // The parameter names do not guarantee order, so the two strings are re-sorted by length
        // here; on equal lengths the second argument is taken as longer, which gives the same
        // score either way.
        if (longer.length() > shorter.length()) {
            longerText = longer;
        } else {
            longerText = shorter;
        }
        if (longer.length() > shorter.length()) {
            shorterText = shorter;
        } else {
            shorterText = longer;
        }
        
        // Two empty strings would divide by zero, so they are declared identical.
        if (longerText.length() == 0) {
            return 1.0;
        }
        double distance = computeLevenshteinDistance(longerText, shorterText);
        // The distance never exceeds the longer length, so the score stays in [0, 1]; e.g. "cat"
        // against "cut" gives (3 - 1) / 3 ≈ 0.667.
        return (longerText.length() - distance) / longerText.length();
    }
    
    private static int computeLevenshteinDistance(String str1, String str2) {
        // Edit distance with one row of size str2.length() + 1 instead of a full matrix. At row i,
        // costs[j] still holds the previous row's value until it is overwritten, lastValue holds
        // the current row's cell to the left, and costs[j - 1] before its write is the diagonal.
        int[] costs = new int[str2.length() + 1];
        for (int i = 0; i < str1.length() + 1; i++) {
            int lastValue = i;
            for (int j = 0; j < str2.length() + 1; j++) {
                if (i == 0) {
                    costs[j] = j;
                } else if (j > 0) {
                    int prevIndex = j - 1;
                    int newValue = costs[prevIndex];
                    if (str1.charAt(i - 1) != str2.charAt(prevIndex)) {
                        // On a mismatch the cell is one more than the cheapest of substitution
                        // (diagonal), insertion (left) and deletion (above); on a match it copies
                        // the diagonal unchanged.
                        newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                    }
                    // The write lags one column behind so the diagonal read in the next step is
                    // still the previous row's value; writing costs[j] directly would lose it.
                    costs[prevIndex] = lastValue;
                    lastValue = newValue;
                }
            }
            if (i > 0) {
                // The inner loop only writes up to costs[len - 1], so the last cell of the row is
                // stored here.
                costs[str2.length()] = lastValue;
            }
        }
        // After the last row this slot holds the full distance, e.g. "cat" against "cut" gives 1,
        // and against "" it gives the other string's length.
        return costs[str2.length()];
    }
    
    /**
     * Clean category name by removing number, bracket and country-code prefixes.
     */
    public static String cleanCategoryName(String name) {
        // The steps run in a fixed order and each pattern is anchored at the start and applied
        // once, so a prefix is only removed if it is at the front at that moment. For example,
        // "UK: [VIP] Sport" becomes "[VIP] Sport", because the bracket step runs before the
        // country step.
        Intrinsics.checkNotNullParameter(name, "name");
        String clean = name;
        
        // 1. First, handle pipe symbols and box-drawing characters
        char[] boxChars = {'|', '\u258e', '\u00a6', '\u01c0', '\u05c0', '\u2502'};
        // Separators are tried in array order, not by position in the name; the first one present
        // wins and only the text after its first occurrence is kept, e.g. "UK| Sports" gives
        // "Sports".
        for (char pipeChar : boxChars) {
            if (StringsKt.contains(clean, pipeChar, false)) {
                String after = StringsKt.substringAfter(clean, pipeChar, clean);
                clean = StringsKt.trim(after).toString();
                break; // Only handle the first separator found
            }
        }
 
        
        // 2. Remove common prefixes/patterns
        // Numbers at start
        clean = CommonUtils.checkParameterAndMatch("^\\d+\\.\\s*", "compile(...)", clean, "input", clean).replaceAll("");
        // Three leading-number forms are removed in turn: "12. News", "3 - Movies" and "5 Kids"
        // all reduce to the word after the number.
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\d+\\s*-\\s*", "compile(...)", clean).replaceAll("");
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\d+\\s+", "compile(...)", clean).replaceAll("");
        
        // Brackets at start
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\[.*?\\]\\s*", "compile(...)", clean).replaceAll("");
        // The lazy .*? stops at the first closing bracket, so "[VIP] [HD] Music" only loses "[VIP]
        // ".
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\(.*?\\)\\s*", "compile(...)", clean).replaceAll("");
        
        // 3. Remove country code prefixes at start
        Pattern countryColon = Pattern.compile("^[A-Z]{2}:\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(countryColon, "compile(...)");
        // Flag 66 is Pattern.CASE_INSENSITIVE (2) plus UNICODE_CASE (64), so [A-Z] also matches
        // lower-case letters and "de: News" loses its prefix.
        clean = countryColon.matcher(clean).replaceAll("");
        
        Pattern countryDash = Pattern.compile("^[A-Z]{2}\\s*-\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(countryDash, "compile(...)");
        clean = countryDash.matcher(clean).replaceAll("");
        
        Pattern countrySpace = Pattern.compile("^[A-Z]{2}\\s+", 66);
        Intrinsics.checkNotNullExpressionValue(countrySpace, "compile(...)");
        // Any leading two-letter word followed by whitespace is removed, not just country codes,
        // e.g. "TV Shows" becomes "Shows".
        clean = countrySpace.matcher(clean).replaceAll("");
        
        // 4. Trim whitespace
        return StringsKt.trim(clean).toString();
    }
    
    /**
     * Clean channel name by removing prefixes, quality indicators, etc.
     */
    public static String cleanChannelName(String name) {
        // Steps 1 to 3 are a separate copy of cleanCategoryName's prefix stripping, so editing one
        // copy leaves the other unchanged. The later steps strip quality and resolution words so
        // that, for example, "NTV HD" and "NTV 4K" both become "NTV" and land in one group in
        // consolidateChannels.
        Intrinsics.checkNotNullParameter(name, "name");
        String clean = name;
        
        // 1. First, handle pipe symbols and box-drawing characters
        char[] boxChars = {'|', '\u258e', '\u00a6', '\u01c0', '\u05c0', '\u2502'};
        for (char pipeChar : boxChars) {
            if (StringsKt.contains(clean, pipeChar, false)) {
                String after = StringsKt.substringAfter(clean, pipeChar, clean);
                clean = StringsKt.trim(after).toString();
                break; // Only handle the first separator found
            }
        }
 
        
        // 2. Remove common prefixes/patterns
        // Numbers at start
        clean = CommonUtils.checkParameterAndMatch("^\\d+\\.\\s*", "compile(...)", clean, "input", clean).replaceAll("");
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\d+\\s*-\\s*", "compile(...)", clean).replaceAll("");
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\d+\\s+", "compile(...)", clean).replaceAll("");
        
        // Brackets at start
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\[.*?\\]\\s*", "compile(...)", clean).replaceAll("");
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "^\\(.*?\\)\\s*", "compile(...)", clean).replaceAll("");
        
        // 3. Remove country code prefixes at start
        Pattern countryColon = Pattern.compile("^[A-Z]{2}:\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(countryColon, "compile(...)");
        clean = countryColon.matcher(clean).replaceAll("");
        
        Pattern countryDash = Pattern.compile("^[A-Z]{2}\\s*-\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(countryDash, "compile(...)");
        clean = countryDash.matcher(clean).replaceAll("");
        
        Pattern countrySpace = Pattern.compile("^[A-Z]{2}\\s+", 66);
        Intrinsics.checkNotNullExpressionValue(countrySpace, "compile(...)");
        clean = countrySpace.matcher(clean).replaceAll("");
        
        // 4. Clean up the name but KEEP it readable
        // Trim surrounding whitespace
        clean = StringsKt.trim(clean).toString();
        
        // 5. Remove recording markers and quality indicators in the MIDDLE
        Pattern snapPattern = Pattern.compile("\\s*\\b(rec|record|recording)\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(snapPattern, "compile(...)");
        // Matches are replaced by a space rather than removed so neighbouring words stay apart;
        // the final whitespace collapse removes the extra spaces.
        clean = snapPattern.matcher(clean).replaceAll(" ");
        
        // Remove quality terms that are clearly separate words
        Pattern uhdPattern = Pattern.compile("\\s*\\bF?UHD\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(uhdPattern, "compile(...)");
        // F?UHD matches both "UHD" and "FUHD" as whole words; word boundaries keep it from
        // touching words such as "UHDTV".
        clean = uhdPattern.matcher(clean).replaceAll(" ");
        
        Pattern fhdPattern = Pattern.compile("\\s*\\bFHD\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(fhdPattern, "compile(...)");
        clean = fhdPattern.matcher(clean).replaceAll(" ");
        
        Pattern hdPattern = Pattern.compile("\\s*\\bHD\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(hdPattern, "compile(...)");
        // Because of the word boundaries, this does not match the HD inside "FHD" or "UHD"; those
        // are handled by their own patterns above.
        clean = hdPattern.matcher(clean).replaceAll(" ");
        
        Pattern sdPattern = Pattern.compile("\\s*\\bSD\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(sdPattern, "compile(...)");
        clean = sdPattern.matcher(clean).replaceAll(" ");
        
        Pattern fourKPattern = Pattern.compile("\\s*\\b4K\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(fourKPattern, "compile(...)");
        clean = fourKPattern.matcher(clean).replaceAll(" ");
        
        // Remove resolution numbers if they're separate words
        Pattern p720Pattern = Pattern.compile("\\s*\\b720p?\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(p720Pattern, "compile(...)");
        // The optional p covers both "720" and "720p" as whole words, e.g. "Kanal 720p East"
        // becomes "Kanal East"; numbers inside longer digit runs such as "17200" are left alone.
        clean = p720Pattern.matcher(clean).replaceAll(" ");
        
        Pattern p1080Pattern = Pattern.compile("\\s*\\b1080p?\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(p1080Pattern, "compile(...)");
        clean = p1080Pattern.matcher(clean).replaceAll(" ");
        
        Pattern p2160Pattern = Pattern.compile("\\s*\\b2160p?\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(p2160Pattern, "compile(...)");
        clean = p2160Pattern.matcher(clean).replaceAll(" ");
        
        Pattern p480Pattern = Pattern.compile("\\s*\\b480p?\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(p480Pattern, "compile(...)");
        clean = p480Pattern.matcher(clean).replaceAll(" ");
        
        Pattern p576Pattern = Pattern.compile("\\s*\\b576p?\\b\\s*", 66);
        Intrinsics.checkNotNullExpressionValue(p576Pattern, "compile(...)");
        clean = p576Pattern.matcher(clean).replaceAll(" ");

        // Remove standalone 'F', 'H' or 'S' at end (but not in middle of words)
        Pattern endFPattern = Pattern.compile("\\s+[FHS]\\s*$", 66);
        Intrinsics.checkNotNullExpressionValue(endFPattern, "compile(...)");
        // Removes one trailing letter F, H or S after whitespace, in either case, e.g. "Sky Sport
        // F" becomes "Sky Sport".
        clean = endFPattern.matcher(clean).replaceAll("");
        
        // 6. Remove text in brackets in the middle
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "\\s*\\[.*?\\]\\s*", "compile(...)", clean).replaceAll(" ");
        // This runs after the quality words are gone, so "News (East) HD" ends as "News". Every
        // bracketed part is removed, not only the first.
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "\\s*\\(.*?\\)\\s*", "compile(...)", clean).replaceAll(" ");
        
        // 7. Remove bullet points and special markers but keep readable
        clean = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "\\s*\u2022\\s*", "compile(...)", clean).replaceAll(" ");
        // Remove emoji, symbols, special characters, etc
        String text = CommonUtils.checkValueAndMatch(clean, "replaceAll(...)", "[\ud83d\udcfa\ud83c\udfac\ud83c\udfa5\ud83c\udfa6\ud83d\udcf9\ud83c\udf9e\ufe0f\u25cf]", "compile(...)", clean).replaceAll("");
        // \p{So} is the Unicode "other symbol" category, which covers most remaining pictographs
        // the explicit list above does not name.
        String text2 = CommonUtils.checkValueAndMatch(text, "replaceAll(...)", "\\p{So}", "compile(...)", text).replaceAll("");
        // Collapses the runs of spaces left by the replacements above to single spaces before the
        // final trim.
        String text3 = CommonUtils.checkValueAndMatch(text2, "replaceAll(...)", "\\s+", "compile(...)", text2).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(text3, "replaceAll(...)");
        return StringsKt.trim(text3).toString();
    }
    
    /**
     * Consolidate categories with similar names
     */
    public static List<Pair> consolidateCategories(List<Category> categories, Map<String, ? extends List<LiveStream>> allStreams) {
        // Categories are grouped by their cleaned name; each category's streams come from
        // allStreams keyed by category id. Each group becomes one new Category paired with the
        // merged, deduplicated stream list.
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(allStreams, "allStreams");
        Log.d("ChannelUtils", "Consolidating " + categories.size() + " categories...");
        
        // Group categories by cleaned name
        LinkedHashMap groupedCategories = new LinkedHashMap();
        for (Category category : categories) {
            String cleanName = cleanCategoryName(category.getCategoryName());
            // A category with no entry in allStreams contributes an empty list, so it still forms
            // or joins a group.
            List limitedStreams = allStreams.get(category.getCategoryId());
            if (limitedStreams == null) {
                limitedStreams = CollectionsKt.emptyList();
            }
            // Try to find a matching group, otherwise create a new one
            Iterator categoryIterator = groupedCategories.entrySet().iterator();
            while (true) {
                if (!categoryIterator.hasNext()) {
                    groupedCategories.put(cleanName, CollectionsKt.mutableListOf(new Pair[]{new Pair(category, limitedStreams)}));
                    break;
                }
                Map.Entry entry = (Map.Entry) categoryIterator.next();
                String groupName = (String) entry.getKey();
                List group = (List) entry.getValue();
                if (StringsKt.equals(cleanName, groupName, false)) {
                    group.add(new Pair(category, limitedStreams));
                    break;
                }
            }
        }
        
        Log.d("ChannelUtils", "Grouped " + categories.size() + " categories into " + groupedCategories.size() + " groups");
        
        // Create consolidated categories
        ArrayList consolidated = new ArrayList(groupedCategories.size());
        Iterator groupIterator = groupedCategories.entrySet().iterator();
        while (groupIterator.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) groupIterator.next();
            String consolidatedName = (String) groupEntry.getKey();
            List categoryGroup = (List) groupEntry.getValue();
            
            // Merge all streams from all categories in this group (deduplicate by stream_id)
            ArrayList mergedStreams = new ArrayList();
            Iterator memberIterator = categoryGroup.iterator();
            while (memberIterator.hasNext()) {
                Pair pair = (Pair) memberIterator.next();
                // Streams are concatenated in category input order, so the dedup below keeps the
                // copy from the earliest category.
                CollectionsKt.addAll(mergedStreams, (List) pair.getSecond());
            }
            
            HashSet seenIds = new HashSet();
            ArrayList distinctMergedStreams = new ArrayList();
            for (Object merged : mergedStreams) {
                // HashSet.add returns false for an id already seen, so only the first stream with
                // each id survives.
                if (seenIds.add(((LiveStream) merged).getStreamId())) {
                    distinctMergedStreams.add(merged);
                }
            }
            
            // Pick the category with the most streams as representative
            Object maxOrNull = null;
            Iterator countIterator = categoryGroup.iterator();
            // Counts are taken from each category's own list before dedup. The strict comparison
            // keeps the earliest category on a tie, e.g. counts 40, 40, 10 pick the first.
            if (countIterator.hasNext()) {
                maxOrNull = countIterator.next();
                if (countIterator.hasNext()) {
                    int max = ((List) ((Pair) maxOrNull).getSecond()).size();
                    do {
                        Object next = countIterator.next();
                        int streamCount = ((List) ((Pair) next).getSecond()).size();
                        if (max < streamCount) {
                            maxOrNull = next;
                            max = streamCount;
                        }
                    } while (countIterator.hasNext());
                }
            }
            Pair bestCategory = (Pair) maxOrNull;
            Category representativeCategory;
            // A group is created with one member, so the max is found whenever that member's
            // category is non-null; the branch only falls back to the first member otherwise.
            if (bestCategory == null || (representativeCategory = (Category) bestCategory.getFirst()) == null) {
                representativeCategory = (Category) ((Pair) CollectionsKt.first(categoryGroup)).getFirst();
            }
            
            // Create consolidated category
            Category consolidatedCategory = new Category(representativeCategory.getCategoryId(), consolidatedName, representativeCategory.getParentId());
            consolidated.add(new Pair(consolidatedCategory, distinctMergedStreams));
        }
        
        // Sort by category name
        List result = CollectionsKt.sortedWith(consolidated, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                // compareValues orders nulls first and otherwise uses String.compareTo, which is
                // case-sensitive, so upper-case names sort before lower-case ones.
                return ComparisonsKt.compareValues(((Category) ((Pair) first).getFirst()).getCategoryName(), ((Category) ((Pair) second).getFirst()).getCategoryName());
            }
        });
        Log.d("ChannelUtils", "Created " + result.size() + " consolidated categories");
        return result;
    }
    
    /**
     * Consolidate streams with same name but different qualities
     * Only creates ONE entry per unique channel name (e.g., "NTV" shows once even if 4K and HD exist)
     */
    public static List<ConsolidatedChannel> consolidateChannels(List<LiveStream> streams) {
        // Each stream joins the first existing group whose key is equal to, or similar to, its
        // cleaned name; each group then becomes one ConsolidatedChannel built from its
        // highest-resolution stream plus catch-up and quality summaries over all its members.
        Intrinsics.checkNotNullParameter(streams, "streams");
        Log.d("ChannelUtils", "Consolidating " + streams.size() + " channels...");
        
        // Group by cleaned name
        LinkedHashMap groupedChannels = new LinkedHashMap();
        for (LiveStream stream : streams) {
            String name = stream.getName();
            if (name == null) {
                // A stream with no name is cleaned as "Unknown", so all unnamed streams end up in
                // one group.
                name = "Unknown";
            }
            String cleanName = cleanChannelName(name);
            
            Log.d("ChannelUtils", "Original: '" + stream.getName() + "' -> Clean: '" + cleanName + "'");
            
            // Try to find existing group with similar name, otherwise create a new one
            Iterator groupIterator = groupedChannels.entrySet().iterator();
            // Groups are tried in creation order and the first match wins. Similarity is not
            // transitive, so input order can change the grouping: A may join B while a later C
            // similar to A but not B starts its own group.
            while (true) {
                if (!groupIterator.hasNext()) {
                    Log.d("ChannelUtils", "  Created new group: '" + cleanName + "'");
                    // The group key is the first member's cleaned name and never changes, so later
                    // members are always compared against that name.
                    groupedChannels.put(cleanName, CollectionsKt.mutableListOf(new LiveStream[]{stream}));
                    break;
                }
                Map.Entry entry = (Map.Entry) groupIterator.next();
                String groupName = (String) entry.getKey();
                List group = (List) entry.getValue();
                if (StringsKt.equals(cleanName, groupName, false) || areChannelsSimilar(cleanName, groupName)) {
                    Log.d("ChannelUtils", "  Matched to group: '" + groupName + "'");
                    group.add(stream);
                    break;
                }
            }
        }
        
        Log.d("ChannelUtils", "Grouped " + streams.size() + " streams into " + groupedChannels.size() + " channels");
        
        // Create consolidated streams - ONE entry per group
        ArrayList consolidated = new ArrayList(groupedChannels.size());
        Iterator groupEntries = groupedChannels.entrySet().iterator();
        while (groupEntries.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) groupEntries.next();
            String channelName = (String) groupEntry.getKey();
            List groupStreams = (List) groupEntry.getValue();
            ArrayList qualities = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupStreams, 10));
            Iterator streamIterator = groupStreams.iterator();
            while (streamIterator.hasNext()) {
                LiveStream ch = (LiveStream) streamIterator.next();
                qualities.add(INSTANCE.extractQuality(ch));
            }
            
            // Highest resolution first
            List sortedQualities = CollectionsKt.sortedWith(qualities, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    // The arguments are swapped to sort by descending resolution; sortedWith is
                    // stable, so streams with equal resolution keep their input order.
                    return ComparisonsKt.compareValues(((StreamQuality) second).getResolution(), ((StreamQuality) first).getResolution());
                }
            });
            // Every group holds at least one stream, so first() has an element; the
            // highest-resolution stream supplies category, EPG id and icon below.
            StreamQuality bestQuality = (StreamQuality) CollectionsKt.first(sortedQualities);
            LiveStream bestStream = bestQuality.getStream();
            ArrayList catchupStreams = new ArrayList();
            Iterator archiveIterator = groupStreams.iterator();
            while (true) {
                boolean hasNext = archiveIterator.hasNext();
                int catchup = 1;
                if (!hasNext) {
                    break;
                }
                Object element = archiveIterator.next();
                Integer tvArchive = ((LiveStream) element).getTvArchive();
                // A stream offers catch-up only if tvArchive is above zero; a null counts as 0.
                if ((tvArchive != null ? tvArchive.intValue() : 0) <= 0) {
                    catchup = 0;
                }
                if (catchup != 0) {
                    catchupStreams.add(element);
                }
            }
            boolean isEmpty = catchupStreams.isEmpty();
            int empty = isEmpty ? 1 : 0;
            // The XOR turns "list is empty" into 0 and "has at least one catch-up stream" into 1.
            int catchupFlag = empty ^ 1;
            
            ArrayList durations = new ArrayList();
            Iterator durationSource = groupStreams.iterator();
            while (durationSource.hasNext()) {
                LiveStream ch = (LiveStream) durationSource.next();
                Integer tvArchiveDuration = ch.getTvArchiveDuration();
                // Streams without a duration are skipped, so they do not reduce the maximum.
                if (tvArchiveDuration != null) {
                    durations.add(tvArchiveDuration);
                }
            }
            
            // Longest archive duration across the group's streams
            Comparable maxDuration = null;
            Iterator durationIterator = durations.iterator();
            if (durationIterator.hasNext()) {
                maxDuration = (Comparable) durationIterator.next();
                while (durationIterator.hasNext()) {
                    Comparable currentDuration = (Comparable) durationIterator.next();
                    // Keeps the largest duration; if no stream had one, maxDuration stays null and
                    // is passed on as null, e.g. durations 3, none, 7 give 7.
                    if (maxDuration.compareTo(currentDuration) < 0) {
                        maxDuration = currentDuration;
                    }
                }
            }
            Integer longestDuration = (Integer) maxDuration;
            
            // Each flag is true if any stream in the group carries that label. A stream whose
            // label is null, such as one matched only by a "576" or no marker at all, sets no
            // flag.
            boolean hasSD = false;
            if (!sortedQualities.isEmpty()) {
                Iterator sdIterator = sortedQualities.iterator();
                while (true) {
                    if (!sdIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((StreamQuality) sdIterator.next()).getQualityIndicator(), "SD")) {
                        hasSD = true;
                        break;
                    }
                }
            }
            boolean hasHD = false;
            if (!sortedQualities.isEmpty()) {
                Iterator hdIterator = sortedQualities.iterator();
                while (true) {
                    if (!hdIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((StreamQuality) hdIterator.next()).getQualityIndicator(), "HD")) {
                        hasHD = true;
                        break;
                    }
                }
            }
            boolean hasFHD = false;
            if (!sortedQualities.isEmpty()) {
                Iterator fhdIterator = sortedQualities.iterator();
                while (true) {
                    if (!fhdIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((StreamQuality) fhdIterator.next()).getQualityIndicator(), "FHD")) {
                        hasFHD = true;
                        break;
                    }
                }
            }
            boolean has4K = false;
            if (!sortedQualities.isEmpty()) {
                Iterator uhdIterator = sortedQualities.iterator();
                while (true) {
                    if (!uhdIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((StreamQuality) uhdIterator.next()).getQualityIndicator(), "4K")) {
                        has4K = true;
                        break;
                    }
                }
            }
            
            if (empty == 0) {
                Log.d("ChannelUtils", "\ud83d\udcfa Channel '" + channelName + "' has CATCHUP (" + catchupStreams.size() + "/" + groupStreams.size() + " streams, duration: " + longestDuration + ")");
            }
            String categoryId = bestStream.getCategoryId();
            if (categoryId == null) {
                // A missing category id on the best stream becomes an empty string rather than
                // null.
                categoryId = "";
            }

            // One entry per channel name; the highest-resolution stream is the primary one
            ConsolidatedChannel finalCh = new ConsolidatedChannel(
                channelName,
                sortedQualities,
                categoryId,
                bestStream.getEpgChannelId(),
                null,
                null,
                Integer.valueOf(catchupFlag),
                longestDuration,
                bestStream.getStreamIcon(),
                hasSD,
                hasHD,
                hasFHD,
                has4K,
                false
            );
            consolidated.add(finalCh);
        }
        
        // Sort by channel name
        List sorted = CollectionsKt.sortedWith(consolidated, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(((ConsolidatedChannel) first).getName(), ((ConsolidatedChannel) second).getName());
            }
        });
        
        // Count catchup channels
        int count = 0;
        Iterator sortedIterator = sorted.iterator();
        while (sortedIterator.hasNext()) {
            // Counts channels with catch-up; the check for a wrap to a negative value calls the
            // Kotlin stdlib overflow error, which throws.
            if (((ConsolidatedChannel) sortedIterator.next()).hasCatchup() && (count = count + 1) < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }

        Log.d("ChannelUtils", "Created " + sorted.size() + " consolidated channels (" + count + " with catchup)");
        return sorted;
    }
    
    /**
     * Format channel name for display
     */
    public static String formatDisplayChannelName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Trims the ends and replaces each inner whitespace run with one space, e.g. "  BBC   One
        // " becomes "BBC One"; nothing else in the name changes.
        String trim = StringsKt.trim(name).toString();
        String replaceAll = CommonUtils.checkParameterAndMatch("\\s+", "compile(...)", trim, "input", trim).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return replaceAll;
    }
}
