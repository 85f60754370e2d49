/*
 * Resolves streaming provider ids to one canonical id and looks up display data for it. Alias ids
 * are first mapped through a fixed table. The canonical id then keys a catalog of
 * TmdbWatchProvider entries and a table of slugs used to build wide logo addresses. All tables are
 * built once during static initialisation.
 */
package com.brivetor.xtreamplayer.api;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class StreamingProviders {

    /**
     * Canonical provider ids. Every value in the alias table is one of these, and each has entries
     * in both the catalog and the slug table.
     */
    public static final int NETFLIX = 8;
    public static final int DISNEY_PLUS = 337;
    public static final int AMAZON_PRIME = 9;
    public static final int HBO_MAX = 384;
    public static final int HULU = 15;
    public static final int APPLE_TV_PLUS = 350;
    public static final int PARAMOUNT_PLUS = 531;
    public static final int PEACOCK = 386;

    /**
     * All members are static; INSTANCE holds no state.
     */
    public static final StreamingProviders INSTANCE = new StreamingProviders();

    // Alternative provider ids mapped to their canonical id
    private static final Map<Integer, Integer> providerAliases = MapsKt.mapOf(new Pair[]{
            new Pair(119, AMAZON_PRIME),
            new Pair(10, AMAZON_PRIME),
            new Pair(2, APPLE_TV_PLUS),
            new Pair(118, HBO_MAX),
            new Pair(122, DISNEY_PLUS),
            new Pair(273, DISNEY_PLUS),
            new Pair(1899, HBO_MAX),
            new Pair(387, PEACOCK)});

    private static final Map<Integer, TmdbWatchProvider> providerCatalog;

    static {
        TmdbWatchProvider[] providers = new TmdbWatchProvider[]{
                new TmdbWatchProvider(NETFLIX, "Netflix", "/pbpMk2JmcoNnQwx5JGpXngfoWtp.jpg", 1),
                new TmdbWatchProvider(DISNEY_PLUS, "Disney+", "/7rwgEs15tFwyR9NPQ5vpzxTj19Q.jpg", 2),
                new TmdbWatchProvider(AMAZON_PRIME, "Prime Video", "/emthp39XA2YScoYL1p0sdbAH2WA.jpg", 3),
                new TmdbWatchProvider(HBO_MAX, "Max", "/jbe4gVSfRlbPTdESXhEKpornsfu.jpg", 4),
                new TmdbWatchProvider(HULU, "Hulu", "/bxBlRPEPpMVDc4jMhSrTf2339DW.jpg", 5),
                new TmdbWatchProvider(APPLE_TV_PLUS, "Apple TV+", "/mcbz1LgtErU9p4UdbZ0rG6RTWHX.jpg", 6),
                new TmdbWatchProvider(PARAMOUNT_PLUS, "Paramount+", "/tJqmTmQ8jp9WfyaZfApHK8lSywA.jpg", 7),
                new TmdbWatchProvider(PEACOCK, "Peacock", "/2aGrp1xw3qhwCYvNGAJZPdjfeeX.jpg", 8),
                new TmdbWatchProvider(283, "Crunchyroll", "/8Gt1iClBlzTeQs8WQm8UrCoIxnQ.jpg", 20),
                new TmdbWatchProvider(2, "Apple TV", "/9ghgSC0MA082EL6HLCW3GalykFD.jpg", 21),
                new TmdbWatchProvider(257, "fuboTV", "/aJqDt0HSNab5Pwv64fW2P1QmXg8.jpg", 22),
                new TmdbWatchProvider(26, "Hayu", "/oIkQkEkwfmcG7IGpRR1NB8frZZM.jpg", 23),
                new TmdbWatchProvider(39, "NOW", "/6AKW7gG7A7xKaM4o8U0f4Q2LQWn.jpg", 24),
                new TmdbWatchProvider(118, "HBO", "/Ajqyt5aNxNGjmF9uOfxArGrdf3X.jpg", 25),
                new TmdbWatchProvider(192, "YouTube", "/8z7rC8uIDaTM91X0ZfkRf04ydj2.jpg", 26)};
        Iterable<TmdbWatchProvider> iterable = ArraysKt.asList(providers);
        // Catalog keyed by provider id, sized for all entries (at least 16)
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Map<Integer, TmdbWatchProvider> catalog = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (TmdbWatchProvider provider : iterable) {
            // Insertion order follows the array; a repeated id would replace the earlier value
            // while keeping its first position.
            catalog.put(provider.getProviderId(), provider);
        }
        providerCatalog = catalog;
    }

    /**
     * One slug per catalog id, consulted only after alias resolution; ids outside this table get
     * no wide logo.
     */
    private static final Map<Integer, String> providerSlugs = MapsKt.mapOf(new Pair[]{
            new Pair(NETFLIX, "netflix"),
            new Pair(DISNEY_PLUS, "disney-plus"),
            new Pair(AMAZON_PRIME, "prime-video"),
            new Pair(HBO_MAX, "max"),
            new Pair(HULU, "hulu"),
            new Pair(APPLE_TV_PLUS, "apple-tv-plus"),
            new Pair(PARAMOUNT_PLUS, "paramount-plus"),
            new Pair(PEACOCK, "peacock"),
            new Pair(283, "crunchyroll"),
            new Pair(2, "apple-tv"),
            new Pair(257, "fubotv"),
            new Pair(26, "hayu"),
            new Pair(39, "now"),
            new Pair(118, "hbo"),
            new Pair(192, "youtube")});

    private StreamingProviders() {
    }

    public static int getCanonicalProviderId(int providerId) {
        // No alias key is itself an alias target, so one lookup always reaches a canonical id: 119
        // gives 9, while 9, or an unknown id such as 999, comes back unchanged.
        Integer mappedProvider = providerAliases.get(providerId);
        return mappedProvider != null ? mappedProvider.intValue() : providerId;
    }

    public static Set<Integer> getEquivalentProviderIds(int providerId) {
        int canonicalProviderId = getCanonicalProviderId(providerId);
        // The LinkedHashSet puts the canonical id first, then every alias that maps to it. So 119
        // or 10 yields 9, 119 and 10, and 8 yields just 8.
        Set<Integer> result = new LinkedHashSet<>();
        result.add(canonicalProviderId);
        for (Map.Entry<Integer, Integer> entry : providerAliases.entrySet()) {
            int aliasId = entry.getKey().intValue();
            int mappedId = entry.getValue().intValue();
            if (mappedId == canonicalProviderId) {
                result.add(aliasId);
            }
        }
        // Callers get a read-only view; adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableSet(result);
    }

    public static TmdbWatchProvider getProvider(int providerId) {
        // Aliases are resolved before the lookup, so 122 returns the entry stored under 337; an id
        // with no entry gives null.
        return providerCatalog.get(Integer.valueOf(getCanonicalProviderId(providerId)));
    }

    public static String getLogoUrl(String logoPath) {
        // Null or empty paths give null instead of a bare base address.
        if (logoPath == null || logoPath.length() == 0) {
            return null;
        }
        // Catalog logo paths already begin with a slash, so they are appended directly.
        return "https://image.tmdb.org/t/p/w92" + logoPath;
    }

    public static String getWideLogoUrl(int providerId) {
        // The id is canonicalised first, so alias 1899 finds the slug stored under 384.
        String slug = providerSlugs.get(Integer.valueOf(getCanonicalProviderId(providerId)));
        // Ids with no slug, such as 999, return null.
        if (slug == null) {
            return null;
        }
        return CommonUtils.concatThree("https://provider-logos.example/assets/provider-logos/", slug, "-wide.png?v=2");
    }
}
