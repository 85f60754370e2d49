package com.brivetor.xtreamplayer.utils

/**
 * Centralized country code utilities for channel filtering.
 * Handles country detection, normalization, and prefix extraction for IPTV channels.
 *
 * Supports:
 * - Standard ISO country codes (2-letter and 3-letter)
 * - Common abbreviations used in IPTV (USA, GER, FRA, SPA, etc.)
 * - Channel prefixes in various formats: |US|, US:, US -, [US], etc.
 * - Full country names and common variations
 */
object CountryHelper {

    /**
     * This is a regex character class, not a literal: it matches one of |, :, the dashes U+2010 to
     * U+2015, ~, >, / or a box-drawing bar. Unlike isPrefixSeparator, it has no ASCII hyphen and
     * no whitespace.
     */
    const val SEPARATOR_PATTERN = "[|:\u2010-\u2015~>/▎┃│║┆┇]"

    /**
     * Comprehensive normalization map for country codes and names.
     * Includes common IPTV abbreviations, full names, and variations.
     */
    internal val NORMALIZE_MAP: Map<String, String> = buildMap {
        // === ENGLISH-SPEAKING ===
        // United States
        put("US", "US"); put("USA", "US"); put("UNITED STATES", "US"); put("AMERICAN", "US")
        // United Kingdom
        put("UK", "UK"); put("UNITED KINGDOM", "UK"); put("BRITISH", "UK")
        // GB stays its own code and is not folded into UK. Both GB and UK appear as canonical
        // codes.
        put("GB", "GB"); put("GBR", "GB")
        // EN is a language tag, not a country. It is canonical here but is removed by
        // getCategoryPrefixes and skipped by startsWithDifferentCountryPrefix.
        put("EN", "EN"); put("ENG", "EN"); put("ENGLISH", "EN")
        // Canada
        put("CA", "CA"); put("CAN", "CA"); put("CANADA", "CA"); put("CANADIAN", "CA")
        // Australia
        put("AU", "AU"); put("AUS", "AU"); put("AUSTRALIA", "AU"); put("AUSTRALIAN", "AU")
        // New Zealand
        put("NZ", "NZ"); put("NZL", "NZ"); put("NEW ZEALAND", "NZ")
        // Ireland
        put("IE", "IE"); put("IRL", "IE"); put("IRELAND", "IE"); put("IRISH", "IE")
        // South Africa
        put("ZA", "ZA"); put("SOUTH AFRICA", "ZA")

        // === EUROPE ===
        // Germany
        put("DE", "DE"); put("GER", "DE"); put("GERMANY", "DE"); put("GERMAN", "DE")
        put("DEUTSCH", "DE"); put("DEUTSCHE", "DE"); put("DEUTSCHLAND", "DE")
        put("ALLEMAND", "DE"); put("ALLEMANDES", "DE")
        // France
        put("FR", "FR"); put("FRA", "FR"); put("FRANCE", "FR"); put("FRENCH", "FR"); put("FRANÇAIS", "FR")
        // Lookups uppercase their input first, so an accented spelling and its plain form need
        // separate upper-case keys, as with FRANÇAIS and FRANCAIS.
        put("FRANCAIS", "FR"); put("FRANÇAISES", "FR")
        // Spain
        put("ES", "ES"); put("SPA", "ES"); put("SPAIN", "ES"); put("SPANISH", "ES"); put("ESPAÑA", "ES")
        put("ESPANOL", "ES"); put("ESPAGNOL", "ES"); put("ESPAGNOLES", "ES")
        // Italy
        put("IT", "IT"); put("ITA", "IT"); put("ITALY", "IT"); put("ITALIAN", "IT")
        put("ITALIA", "IT"); put("ITALIANA", "IT"); put("ITALIEN", "IT"); put("ITALIENNES", "IT")
        // Portugal
        put("PT", "PT"); put("POR", "PT"); put("PORTUGAL", "PT"); put("PORTUGUESE", "PT"); put("PORTUGUÊS", "PT")
        put("PORTUGAIS", "PT"); put("PORTUGAISES", "PT")
        // Netherlands
        put("NL", "NL"); put("DUT", "NL"); put("DUTCH", "NL"); put("NETHERLANDS", "NL")
        // Keys with a hyphen or space are only reached when the whole text between delimiters is
        // looked up: the pipe or bracket patterns, the trailing code, or normalizeCountryCode. The
        // leading-token scan splits them.
        put("HOLLAND", "NL"); put("PAYS-BAS", "NL"); put("FLEMISH", "NL")
        put("NEDERLAND", "NL"); put("NEDERLANDSE", "NL"); put("NÉERLANDAIS", "NL")
        // Belgium
        put("BE", "BE"); put("BELGIUM", "BE"); put("BELGIAN", "BE")
        put("BELGIQUE", "BE"); put("BELGE", "BE"); put("BELGES", "BE")
        put("FLAMAND", "BE"); put("BELGISCH", "BE")
        // Austria
        put("AT", "AT"); put("AUT", "AT"); put("AUSTRIA", "AT"); put("AUSTRIAN", "AT")
        put("ÖSTERREICH", "AT"); put("AUTRICHIENNES", "AT")
        // Switzerland
        put("CH", "CH"); put("SWITZERLAND", "CH"); put("SWISS", "CH")
        put("SUISSE", "CH"); put("SUISSES", "CH"); put("SCHWEIZ", "CH")
        // Luxembourg
        put("LU", "LU"); put("LUXEMBOURG", "LU")
        // Sweden
        put("SE", "SE"); put("SWE", "SE"); put("SW", "SE"); put("SWEDEN", "SE")
        put("SWEDISH", "SE"); put("SVENSKA", "SE")
        // Norway
        put("NO", "NO"); put("NOR", "NO"); put("NORWAY", "NO"); put("NORWEGIAN", "NO")
        put("NORSK", "NO"); put("NORGE", "NO")
        // Denmark
        put("DK", "DK"); put("DAN", "DK"); put("DENMARK", "DK"); put("DANISH", "DK")
        put("DANSK", "DK"); put("DANSKE", "DK"); put("DANEMARK", "DK")
        // Finland
        put("FI", "FI"); put("FIN", "FI"); put("FINLAND", "FI"); put("FINNISH", "FI")
        put("SUOMI", "FI"); put("SUOMEN", "FI")
        // Iceland
        put("IS", "IS"); put("ICELAND", "IS"); put("ICELANDIC", "IS")
        // Poland
        put("PL", "PL"); put("POL", "PL"); put("POLAND", "PL"); put("POLISH", "PL")
        put("POLSKA", "PL"); put("POLONAIS", "PL"); put("POLONAISES", "PL")
        // Czech Republic
        put("CZ", "CZ"); put("CZE", "CZ"); put("CZECH", "CZ")
        put("CZECH REPUBLIC", "CZ"); put("ČESKO", "CZ")
        // Slovakia
        put("SK", "SK"); put("SVK", "SK"); put("SLOVAKIA", "SK"); put("SLOVAK", "SK")
        put("SLOVAQUES", "SK")
        // Hungary
        put("HU", "HU"); put("HUN", "HU"); put("HUNGARY", "HU"); put("HUNGARIAN", "HU")
        put("HONGROISES", "HU"); put("HUNGARIA", "HU"); put("HONGRIE", "HU"); put("MAGYAR", "HU")
        // Romania
        put("RO", "RO"); put("ROM", "RO"); put("ROMANIA", "RO"); put("ROMANIAN", "RO")
        put("ROUMAIN", "RO"); put("ROUMAINES", "RO")
        // Bulgaria
        put("BG", "BG"); put("BUL", "BG"); put("BULGARIA", "BG"); put("BULGARIAN", "BG")
        put("BULGARES", "BG")
        // Ukraine
        put("UA", "UA"); put("UKR", "UA"); put("UKRAINE", "UA"); put("UKRAINIAN", "UA")
        put("UKRAINIENNES", "UA")
        // Belarus
        put("BY", "BY"); put("BLR", "BY"); put("BELARUS", "BY")
        // Moldova
        put("MD", "MD"); put("MOLDOVA", "MD")
        // Estonia
        put("EE", "EE"); put("EST", "EE"); put("ESTONIA", "EE"); put("ESTONIAN", "EE")
        // Lithuania
        put("LT", "LT"); put("LTU", "LT"); put("LITHUANIA", "LT"); put("LITHUANIAN", "LT")
        // Latvia
        put("LV", "LV"); put("LATVIA", "LV"); put("LATVIAN", "LV")
        // Russia
        put("RU", "RU"); put("RUS", "RU"); put("RUSSIA", "RU"); put("RUSSIAN", "RU")
        put("RUSSE", "RU"); put("RUSSES", "RU")

        // === BALKANS & SEE ===
        // Serbia
        put("RS", "RS"); put("SRB", "RS"); put("SERBIA", "RS"); put("SERBIAN", "RS")
        put("SERBES", "RS")
        // Croatia
        put("HR", "HR"); put("HRV", "HR"); put("CROATIA", "HR"); put("CROATIAN", "HR")
        put("CROATES", "HR")
        // Bosnia
        put("BA", "BA"); put("BOSNIA", "BA"); put("BOSNIAN", "BA")
        // Slovenia
        put("SI", "SI"); put("SLOVENIA", "SI"); put("SLOVENIAN", "SI")
        // Montenegro
        put("ME", "ME"); put("MONTENEGRO", "ME")
        // Macedonia
        put("MK", "MK"); put("MACEDONIA", "MK"); put("NORTH MACEDONIA", "MK")
        // Albania
        put("AL", "AL"); put("ALB", "AL"); put("ALBANIA", "AL"); put("ALBANIAN", "AL")
        put("SHQIPTAR", "AL"); put("ALBANAIS", "AL"); put("ALBANAISES", "AL")
        // Greece
        put("GR", "GR"); put("GRE", "GR"); put("GREECE", "GR"); put("GREEK", "GR")
        put("GRÈCE", "GR"); put("GRECQUE", "GR"); put("GRECQUES", "GR")
        // Cyprus
        put("CY", "CY"); put("CYPRUS", "CY")
        // Malta
        put("MT", "MT"); put("MALTA", "MT")

        // === MIDDLE EAST ===
        // Turkey
        put("TR", "TR"); put("TUR", "TR"); put("TURKEY", "TR"); put("TURKISH", "TR")
        put("TÜRK", "TR"); put("TURKIYE", "TR"); put("TURQUES", "TR")
        // Arabic countries
        put("AR", "AR"); put("ARA", "AR"); put("ARABIC", "AR"); put("ARABE", "AR"); put("ARABES", "AR")
        put("SA", "SA"); put("SAUDI", "SA"); put("SAUDI ARABIA", "SA")
        put("AE", "AE"); put("UAE", "AE"); put("EMIRATES", "AE"); put("EMIRATI", "AE")
        put("EG", "EG"); put("EGYPT", "EG"); put("EGYPTIAN", "EG"); put("EGYPTE", "EG")
        put("MA", "MA"); put("MOROCCO", "MA"); put("MOROCCAN", "MA"); put("MAROC", "MA")
        put("DZ", "DZ"); put("ALGERIA", "DZ"); put("ALGERIAN", "DZ"); put("ALGÉRIE", "DZ")
        put("TN", "TN"); put("TUNISIA", "TN"); put("TUNISIAN", "TN"); put("TUNISIE", "TN")
        put("LB", "LB"); put("LEBANON", "LB"); put("LEBANESE", "LB"); put("LIBAN", "LB")
        put("IQ", "IQ"); put("IRAQ", "IQ"); put("IRAQI", "IQ"); put("IRAK", "IQ")
        put("JO", "JO"); put("JORDAN", "JO"); put("JORDANIAN", "JO")
        put("KW", "KW"); put("KUWAIT", "KW"); put("KUWAITI", "KW")
        put("QA", "QA"); put("QATAR", "QA"); put("QATARI", "QA")
        put("BH", "BH"); put("BAHRAIN", "BH")
        put("OM", "OM"); put("OMAN", "OM"); put("OMANI", "OM")
        put("YE", "YE"); put("YEMEN", "YE"); put("YEMENI", "YE")
        put("SY", "SY"); put("SYRIA", "SY"); put("SYRIAN", "SY")
        put("PS", "PS"); put("PALESTINE", "PS"); put("PALESTINIAN", "PS")
        // Israel
        put("IL", "IL"); put("ISRAEL", "IL"); put("ISRAELI", "IL")
        // HE and FA (below) are language tags that resolve to a country, matching the IL and IR
        // prefix lists in countries.
        put("HEBREW", "IL"); put("HE", "IL")
        // Iran
        put("IR", "IR"); put("IRAN", "IR"); put("IRANIAN", "IR")
        put("PERSIAN", "IR"); put("FARSI", "IR"); put("FA", "IR"); put("PER", "IR")
        put("PERSE", "IR")
        // Libya
        put("LY", "LY"); put("LIBYA", "LY"); put("LIBYAN", "LY")

        // === SOUTH ASIA ===
        // India
        put("IN", "IN"); put("IND", "IN"); put("INDIA", "IN"); put("INDIAN", "IN")
        put("HINDI", "IN"); put("HIN", "IN")
        // Pakistan
        put("PK", "PK"); put("PAKISTAN", "PK"); put("PAKISTANI", "PK")
        put("URDU", "PK"); put("URD", "PK"); put("UR", "PK")
        // Bangladesh
        put("BD", "BD"); put("BANGLADESH", "BD"); put("BENGALI", "BD")
        put("BEN", "BD"); put("BANGLA", "BD")
        // Sri Lanka
        put("LK", "LK"); put("SRI LANKA", "LK"); put("SRILANKA", "LK")
        put("SINHALESE", "LK")
        // Nepal
        put("NP", "NP"); put("NEPAL", "NP")

        // === INDIAN LANGUAGES ===
        put("TAM", "IN"); put("TEL", "IN"); put("TL", "IN"); put("TE", "IN")
        // These two-letter tags resolve to IN wherever a lookup sees them, for example as the
        // first token of a name.
        put("TA", "IN"); put("KA", "IN"); put("KN", "IN"); put("ML", "IN")
        put("MH", "IN"); put("PJ", "IN"); put("GJ", "IN"); put("BN", "IN")
        put("TAMIL", "IN"); put("TELUGU", "IN"); put("KANNADA", "IN"); put("MALAYALAM", "IN")
        put("MARATHI", "IN"); put("PUNJABI", "IN"); put("GUJARATI", "IN")
        put("ASSAM", "IN"); put("ASSAMESE", "IN")
        put("BHOJPURI", "IN")
        put("BOLLYWOOD", "IN")

        // === EAST ASIA ===
        // China
        put("CN", "CN"); put("CHN", "CN"); put("CHI", "CN"); put("CHINA", "CN")
        put("CHINESE", "CN"); put("CHINE", "CN")
        // Japan
        put("JP", "JP"); put("JPN", "JP"); put("JAP", "JP"); put("JAPAN", "JP")
        put("JAPANESE", "JP"); put("JAPON", "JP")
        // Korea
        put("KR", "KR"); put("KOR", "KR"); put("KOREA", "KR"); put("KOREAN", "KR")
        put("SOUTH KOREA", "KR"); put("CORÉE", "KR")
        // Taiwan
        put("TW", "TW"); put("TAIWAN", "TW"); put("TAIWANESE", "TW")
        // Hong Kong
        put("HK", "HK"); put("HONG KONG", "HK")
        // Macau
        put("MO", "MO"); put("MACAU", "MO"); put("MACAO", "MO")
        // Mongolia
        put("MN", "MN"); put("MONGOLIA", "MN")

        // === SOUTHEAST ASIA ===
        // Thailand
        put("TH", "TH"); put("THA", "TH"); put("THAILAND", "TH")
        put("THAI", "TH"); put("THAÏLANDE", "TH")
        // Vietnam
        put("VN", "VN"); put("VIE", "VN"); put("VIETNAM", "VN")
        put("VIETNAMESE", "VN")
        // Indonesia
        put("ID", "ID"); put("INDONESIA", "ID"); put("INDONESIAN", "ID")
        // Malaysia
        put("MY", "MY"); put("MYS", "MY"); put("MALAYSIA", "MY")
        put("MALAY", "MY"); put("MALAYSIAN", "MY")
        // Philippines
        put("PH", "PH"); put("PHI", "PH"); put("PHILIPPINES", "PH")
        put("FILIPINO", "PH"); put("PINOY", "PH"); put("PHILIPPINE", "PH")
        // Singapore
        put("SG", "SG"); put("SINGAPORE", "SG"); put("SINGAPOREAN", "SG")
        // Cambodia
        put("KH", "KH"); put("CAMBODIA", "KH"); put("CAMBODIAN", "KH")
        // Myanmar
        put("MM", "MM"); put("MYANMAR", "MM"); put("BURMA", "MM"); put("BURMESE", "MM")
        // Laos
        put("LA", "LA"); put("LAOS", "LA"); put("LAOTIAN", "LA")

        // === LATIN AMERICA ===
        // Brazil
        put("BR", "BR"); put("BRAZIL", "BR"); put("BRAZILIAN", "BR")
        put("BRASIL", "BR"); put("BRÉSILIENNES", "BR"); put("BRASILEIRA", "BR"); put("BRASILEIRAS", "BR")
        // Mexico
        put("MX", "MX"); put("MEXICO", "MX"); put("MEXICAN", "MX"); put("MÉXICO", "MX")
        // Colombia
        put("CO", "CO"); put("COLOMBIA", "CO"); put("COLOMBIAN", "CO")
        // Chile
        put("CL", "CL"); put("CHILE", "CL"); put("CHILEAN", "CL")
        // Peru
        put("PE", "PE"); put("PERU", "PE"); put("PERUVIAN", "PE")
        // Venezuela
        put("VE", "VE"); put("VENEZUELA", "VE"); put("VENEZUELAN", "VE")
        // Ecuador
        put("EC", "EC"); put("ECUADOR", "EC")
        // Uruguay
        put("UY", "UY"); put("URUGUAY", "UY")
        // Panama
        put("PA", "PA"); put("PANAMA", "PA")
        // Puerto Rico
        put("PR", "PR"); put("PUERTO RICO", "PR")
        // Dominican Republic
        put("DO", "DO"); put("DOMINICAN", "DO")
        // Costa Rica
        put("CR", "CR"); put("COSTA RICA", "CR")
        // Argentina
        put("ARGENTINA", "AR"); put("ARGENTINE", "AR"); put("ARGENTINO", "AR")
        // Honduras
        put("HN", "HN"); put("HONDURAS", "HN")
        // El Salvador
        put("SV", "SV"); put("EL SALVADOR", "SV")
        // Guatemala
        put("GT", "GT"); put("GUATEMALA", "GT")
        // Nicaragua
        put("NI", "NI"); put("NICARAGUA", "NI")
        // Cuba
        put("CU", "CU"); put("CUBA", "CU")
        // Bolivia
        put("BO", "BO"); put("BOLIVIA", "BO")
        // Paraguay
        put("PY", "PY"); put("PARAGUAY", "PY")
        // Haiti
        put("HT", "HT"); put("HAITI", "HT")

        // === AFRICA ===
        // Nigeria
        put("NG", "NG"); put("NIGERIA", "NG"); put("NIGERIAN", "NG")
        // Kenya
        put("KE", "KE"); put("KENYA", "KE"); put("KENYAN", "KE")
        // Ghana
        put("GH", "GH"); put("GHANA", "GH"); put("GHANAIAN", "GH")
        // Somalia
        put("SO", "SO"); put("SOMALIA", "SO"); put("SOMALI", "SO")
        // Ethiopia
        put("ET", "ET"); put("ETHIOPIA", "ET"); put("ETHIOPIAN", "ET")
        // Tanzania
        put("TZ", "TZ"); put("TANZANIA", "TZ")
        // Uganda
        put("UG", "UG"); put("UGANDA", "UG")
        // Rwanda
        put("RW", "RW"); put("RWANDA", "RW")
        // Senegal
        put("SN", "SN"); put("SENEGAL", "SN")
        // Cameroon
        put("CM", "CM"); put("CAMEROON", "CM")
        // Sudan
        put("SD", "SD"); put("SUDAN", "SD")

        // === CENTRAL ASIA & CAUCASUS ===
        // Kazakhstan
        put("KZ", "KZ"); put("KAZAKHSTAN", "KZ")
        // Kyrgyzstan
        put("KG", "KG"); put("KYRGYZSTAN", "KG")
        // Uzbekistan
        put("UZ", "UZ"); put("UZBEKISTAN", "UZ")
        // Azerbaijan
        put("AZ", "AZ"); put("AZERBAIJAN", "AZ")
        // Georgia
        put("GE", "GE"); put("GEORGIA", "GE"); put("GEORGIAN", "GE")
        // Armenia
        put("AM", "AM"); put("ARMENIA", "AM"); put("ARMENIAN", "AM")

        // Other ISO codes that map to themselves
        for (isoCode in listOf(
            "AD", "AF", "BB", "BZ", "BJ", "BT", "BW", "BN", "BF", "BI",
            "CV", "TD", "KM", "CG", "CD", "DJ", "DM", "GQ", "ER", "SZ", "FJ", "GA", "GM", "GN", "GW", "GY", "JM",
            "KI", "LS", "LR", "MG", "MW", "MV", "ML", "MR", "MU", "MZ", "NA", "NE", "NR", "PG", "WS", "ST", "SC",
            "SL", "SB", "SR", "TG", "TO", "TT", "TV", "VU", "ZM", "ZW"
        )) {
            // buildMap keeps the last value put for a key. Entries in this loop replace earlier
            // puts of the same key, and later puts replace these. "NA" ends up as US because of
            // the put further down.
            put(isoCode, isoCode)
        }

        // === REGIONAL CODES ===
        put("MULTI", "MULTI"); put("MUTLI", "MULTI"); put("INT", "MULTI")
        put("INTL", "MULTI"); put("INTERNATIONAL", "MULTI")
        put("LAT", "LAT"); put("LATINO", "LAT"); put("LATINA", "LAT")
        put("LATIN", "LAT"); put("LATIN AMERICA", "LAT"); put("LATINOS", "LAT")
        put("EXYU", "EXYU"); put("EX", "EXYU"); put("EX-YU", "EXYU")
        put("BALKAN", "EXYU"); put("BALKANS", "EXYU")
        put("SLB", "EXYU"); put("BLN", "EXYU")
        put("SCAN", "SCAN"); put("NORDIC", "SCAN"); put("SCANDINAVIAN", "SCAN"); put("SCANDI", "SCAN")
        put("SCANDINAVIE", "SCAN"); put("SCANDINAVIA", "SCAN")
        put("AFR", "AFR"); put("AFRICA", "AFR"); put("AFRICAN", "AFR")
        put("AFRO", "AFR"); put("WEST AFRICA", "AFR")
        put("CAR", "CAR"); put("CARIBBEAN", "CAR")
        put("ASIA", "ASIA"); put("AS", "ASIA"); put("ASIAN", "ASIA")
        put("EUR", "EUR"); put("EUROPE", "EUR"); put("EUROPEAN", "EUR"); put("EU", "EUR")
        put("QC", "QC"); put("QUEBEC", "QC"); put("FRQ", "QC")
        put("KU", "KU"); put("KURDISH", "KU"); put("KURDISTAN", "KU")

        // === ADDITIONAL VARIATIONS ===
        put("NA", "US")
        put("ML", "IN"); put("BN", "IN")
        put("LATINAS", "LAT"); put("LATINOAMERICA", "LAT"); put("LATINOAMÉRICA", "LAT")
        // SU resolves to SR, which is its own code from the self-mapping list.
        put("SU", "SR"); put("SURINAM", "SR"); put("SURINAME", "SR")

        // Subtitle markers count as MULTI, so "MULTI-SUB" inside brackets gives MULTI.
        put("MULTISUB", "MULTI"); put("MULTI SUB", "MULTI")
        put("MULTI-SUB", "MULTI"); put("MULTI-SUBS", "MULTI"); put("MULTISUBS", "MULTI")
    }

    /**
     * Canonical values include regional codes that are not ISO codes (MULTI, LAT, EXYU, SCAN, AFR,
     * CAR, ASIA, EUR, QC, KU) and the language codes EN and AR. AR is the target of both the
     * Arabic names and the Argentina names.
     */
    val CANONICAL_COUNTRY_SET: Set<String> = NORMALIZE_MAP.values.toSet()
    /**
     * This is the key set of the same map, not a copy. It holds every spelling accepted by
     * normalize, including keys with spaces and accents.
     */
    val RECOGNIZED_TOKENS: Set<String> = NORMALIZE_MAP.keys

    // Sorted longest-first
    val TITLE_COUNTRY_CODES: List<String> = NORMALIZE_MAP.keys.sortedByDescending { it.length }

    /**
     * Tokens that may lead a channel name but are NOT countries.
     * Skipped during leading-token country extraction.
     */
    val NON_COUNTRY_PREFIXES: Set<String> = setOf(
        "4K", "UHD", "HD", "FHD", "SD", "1080P", "720P", "2160P",
        "VIP", "VOD", "PPV", "LIVE", "NEW", "TOP", "MOVIE", "MOVIES",
        "SERIES", "SHOW", "TV", "SRS", "OD", "NF", "NETFLIX", "DAZN",
        "PARAMOUNT", "HULU", "DISNEY", "AMAZON", "PRIME", "HBO", "APPLE",
        "PEACOCK", "ROKU", "BEIN", "STARZ", "SHOWTIME", "EPIX", "OSN",
        "MBC", "SPORTS", "SPORT", "NEWS", "ADULT", "24/7", "247",
        "FLIX", "CINE", "CINEMA",
        // Sport league names that look like country codes
        "NFL", "NBA", "MLB", "MLS", "NHL", "NCAA", "WNBA",
        "EPL", "UEFA", "F1", "UFC", "WWE", "PGA", "SUPERSPORT", "MGP", "RL",
        // Common non-country words
        "CHANNEL", "AMC", "24"
    )

    /** Regex for a country code at the end of a name, built lazily. */
    private val RE_EXTRACT_COUNTRY_SUFFIX: Regex by lazy {
        // Only keys of 2 or 3 characters become alternatives, minus UK, GB, EN, IN and DO. A
        // trailing "in" or "do" word, or a trailing UK, is therefore never taken as a suffix code.
        // The code must come after _, an opening bracket, |, : or whitespace, and may be followed
        // by one closing bracket or pipe before the end. IGNORE_CASE lets "sport_it" give IT. The
        // regex is built on first use.
        val allCodes = NORMALIZE_MAP.keys
            .filter { it.length in 2..3 && it != "UK" && it != "GB" && it != "EN" && it != "IN" && it != "DO" }
            .joinToString("|")
        """(?:_|\[|\(|\{|\||:|\s)\s*($allCodes)\s*(?:\]|\)|\}|\|)?\s*$""".toRegex(RegexOption.IGNORE_CASE)
    }

    /**
     * Quality indicators found in titles and category names.
     */
    val QUALITY_INDICATORS = listOf(
        "4K", "UHD", "2160P", "1080P", "720P", "480P",
        "HD", "SD", "FHD", "BLURAY", "BLU-RAY", "BDRIP", "BRRIP",
        "HDTV", "WEBDL", "WEB-DL", "WEBRIP", "WEB-RIP",
        "DVDRIP", "DVD-RIP", "HDCAM", "CAM", "TS",
        "HEVC", "H264", "H.264", "H265", "H.265", "X264", "X265",
        "HDR", "HDR10", "DOLBY", "ATMOS", "DTS", "AAC", "AC3"
    )

    /**
     * Check if a text contains a word as a standalone word (not inside a larger word).
     * "DUTCH" contains "US" but "US" should NOT match because it's a substring of "DUTCH".
     * "SPORT US NEWS" SHOULD match because "US" is standalone.
     */
    private fun containsWord(text: String, word: String): Boolean {
        // The search is case-sensitive, so callers pass upper-case text. A hit counts only if the
        // characters on both sides are not letters or digits. "RUSSIA" holds "US" after a letter
        // and is rejected; "SPORT-US" is accepted.
        var index = text.indexOf(word)
        while (index >= 0) {
            val before = index == 0 || !text[index - 1].isLetterOrDigit()
            val after = (index + word.length) >= text.length || !text[index + word.length].isLetterOrDigit()
            if (before && after) return true
            // The search restarts one character past the last hit, so overlapping and later
            // occurrences are still checked.
            index = text.indexOf(word, index + 1)
        }
        return false
    }

    /**
     * Check if a character is a prefix separator (whitespace, pipe, colon, dash,
     * tilde, arrow, slash or box-drawing bar).
     * Used when extracting country codes from leading tokens.
     */
    fun isPrefixSeparator(c: Char): Boolean {
        // Unlike SEPARATOR_PATTERN, this includes whitespace and the ASCII hyphen. Brackets are
        // not separators.
        return c.isWhitespace() ||
            c == '|' || c == ':' || c == '-' || c == '~' || c == '>' || c == '/' ||
            c == '▎' || c == '┃' || c == '│' || c == '║' || c == '┆' || c == '┇' ||
            c == '\u2010' || c == '\u2011' || c == '\u2012' || c == '\u2013' ||
            c == '\u2014' || c == '\u2015'
    }

    /**
     * Extract a country code by scanning up to 4 leading tokens.
     * Handles formats like: "USA ESPN", "US Sports", "GER Bundesliga",
     * "[US] CNN", "(UK) Sky Sports", "{DE} Channel", "UK | Sky Sports".
     *
     * Known non-country prefixes (4K, VIP, NETFLIX, ...) followed by a separator
     * are skipped; if a later token is no country, "EN" is assumed.
     */
    private fun extractFromLeadingTokens(name: String): String? {
        val len = name.length
        var pos = 0
        var sawNonCountry = false
        for (attempt in 0 until 4) {
            // If only whitespace is left, no token exists and the result is null.
            while (pos < len && name[pos].isWhitespace()) pos++
            if (pos >= len) return null
            // At most one opening bracket is skipped per token. The matching closing bracket is
            // eaten with the whitespace after the token, so "[US] CNN" gives token US.
            if (name[pos] == '[' || name[pos] == '(' || name[pos] == '{') {
                pos++
            }
            val tokenStart = pos
            // A token stops after 8 letters or digits, or at the first other character.
            // "DEUTSCHLAND" is read as "DEUTSCHL", and keys with spaces or hyphens ("UNITED
            // STATES", "PAYS-BAS") are never seen whole here.
            while (pos < len && name[pos].isLetterOrDigit() && (pos - tokenStart) < 8) {
                pos++
            }
            // A token of fewer than 2 characters ends the scan with null. This covers a single
            // leading letter, and a name that opens with '|' or another symbol, which yields an
            // empty token. "|US| HBO" is therefore left to the pipe pattern in extractCountryCode.
            if (pos - tokenStart < 2) return null
            val token = name.substring(tokenStart, pos).uppercase()
            // Spaces after the token are consumed here, along with any closing bracket. So the
            // separator test below needs a visible separator. "4K | US" resolves to US, but "4K
            // US" stops with null after "4K".
            while (pos < len && (name[pos].isWhitespace() || name[pos] == ']' || name[pos] == ')' || name[pos] == '}')) {
                pos++
            }
            // A token in both sets, such as "SD", is looked up in the map only when no separator
            // follows it, so "SD | US" skips SD and resolves to US.
            if (token !in NON_COUNTRY_PREFIXES || pos >= len || !isPrefixSeparator(name[pos])) {
                normalize(token)?.let { return it }
            }
            // A token that is not a country must be followed by a separator, or the scan gives up.
            // This is also true at the end of the name: "VIP | HD" gives null, not EN.
            if (pos >= len || !isPrefixSeparator(name[pos])) return null
            while (pos < len && isPrefixSeparator(name[pos])) pos++
            if (token in NON_COUNTRY_PREFIXES) {
                // Only tokens in NON_COUNTRY_PREFIXES let the scan move on. The loop runs at most
                // four times, so at most four leading tokens are looked at.
                sawNonCountry = true
                continue
            }
            // An unlisted, non-country token counts only after a listed one was skipped. "VIP |
            // SKY | Sports" gives EN, while "ESPN | Live" gives null because nothing was skipped
            // first.
            return if (sawNonCountry) "EN" else null
        }
        // Reached only when all four tokens were listed non-country words, each followed by a
        // separator. For example, "VIP | 4K | HD | NEW | X" gives EN.
        return if (sawNonCountry) "EN" else null
    }

    /** Normalize a raw token to a country code. Used by [extractCountryCode]. */
    private fun normalize(token: String): String? {
        // Uppercasing and trimming here let "| us |" or " de " resolve. "MUTLI" is also a key, so
        // the fix gives the same result as a direct lookup.
        val upper = token.uppercase().trim()
        // Fix common typo in provider data: "MUTLI" → "MULTI"
        val fixed = if (upper == "MUTLI") "MULTI" else upper
        return NORMALIZE_MAP[fixed]
    }

    /**
     * Extract category name suffix after country prefix.
     * "|US| NEWS" -> "NEWS", "US - SPORTS" -> "SPORTS", "US NEWS" -> "NEWS",
     * "AL 24 Albania" -> "24 Albania"
     */
    fun extractCategorySuffix(categoryName: String, countryCode: String): String? {
        val trimmed = categoryName.trim()
        val upper = trimmed.uppercase()

        // Prefixes are tried in getCategoryPrefixes order. The first prefix that produces a suffix
        // wins, and later prefixes are not tried.
        for (prefix in getCategoryPrefixes(countryCode)) {
            val uprefix = prefix.uppercase()
            // Try various separator formats. Longest first so greedy match wins.
            // Covers pipe, box-drawing bar, hyphen, colon, bracket, paren, space, slash and backslash.
            val separators = listOf(
                "|$uprefix| ", "|$uprefix|",
                "$uprefix ▎", "$uprefix▎",
                "$uprefix |", "$uprefix| ", "$uprefix|",
                "$uprefix - ", "$uprefix- ", "$uprefix-",
                "$uprefix : ", "$uprefix: ", "$uprefix:",
                "[$uprefix] ", "[$uprefix]",
                "($uprefix) ", "($uprefix)",
                "$uprefix ",
                "$uprefix/", "$uprefix\\"
            )

            // Every listed form that the name starts with is checked, and the longest wins. "US -
            // Sports" matches both "US - " and "US ", so 5 characters are cut and "Sports" is
            // returned.
            var bestLength = -1
            for (separator in separators) {
                if (upper.startsWith(separator)) {
                    if (separator.length > bestLength) {
                        bestLength = separator.length
                    }
                }
            }

            // The match is found on the upper-cased text but cut from the trimmed original, so the
            // suffix keeps its case. The prefix must also leave something behind: "|US|" alone
            // gives null.
            if (bestLength > 0 && bestLength < trimmed.length) {
                return trimmed.substring(bestLength).trim()
            }
        }
        // Null when no prefix of the country starts the name, or the country is unknown.
        return null
    }

    /**
     * Extract country code from a channel name or category string using simple
     * prefix matching with [NORMALIZE_MAP].
     *
     * Checks patterns in priority order:
     *   1. |CODE| prefix: "|US| HBO", "|ES|España"
     *   2. Bracket prefix: "[DE] MTV", "(UK) BBC One", "{FR} TF1"
     *   3. Leading tokens: "FR|Output", "IT| Rai 1", "VIP | UK Sky"
     *   4. Suffix code: "Channel US", "Sport_IT"
     *   5. The whole name as a recognized token
     *   6. Space-separated leading code of 3+ chars: "AUT Sport"
     */
    fun extractCountryCode(name: String): String? {
        val trimmed = name.trim()
        // Both an empty name and an all-whitespace name give null before any pattern runs.
        if (trimmed.isEmpty()) return null

        val upper = trimmed.uppercase()

        // Pattern 1: |CODE| format at start (e.g., "|US| HBO")
        if (upper[0] == '|') {
            val endPipe = upper.indexOf('|', 1)
            // The closing pipe must be at index 2 to 10, which gives a code of 1 to 9 characters.
            // "||" or a pipe further along skips this pattern. normalize trims, so "| US |" still
            // gives US.
            if (endPipe in 2..10) {
                val token = upper.substring(1, endPipe)
                normalize(token)?.let { return it }
            }
        }

        // Pattern 2: [CODE] or (CODE) or {CODE} format at start
        if (upper[0] == '[' || upper[0] == '(' || upper[0] == '{') {
            val endChar = when (upper[0]) {
                '[' -> ']'
                '(' -> ')'
                else -> '}'
            }
            // indexOf finds the first closing character anywhere in the name. "[DE] MTV" gives
            // index 3 and token "DE". A name whose closing bracket sits after index 10 falls
            // through to the next pattern.
            val endIdx = upper.indexOf(endChar)
            if (endIdx in 2..10) {
                val token = upper.substring(1, endIdx)
                normalize(token)?.let { return it }
            }
        }

        // Pattern 3: leading tokens (e.g., "FR|Output", "IT| Rai 1")
        extractFromLeadingTokens(trimmed)?.let { return it }

        // Pattern 4: Common suffix formats (e.g., "Channel US", "Sport_IT")
        RE_EXTRACT_COUNTRY_SUFFIX.find(trimmed)?.let { match ->
            val token = match.groupValues[1]
            normalize(token)?.let { return it }
        }

        // Pattern 5: exact recognized token as the entire name
        val firstToken = upper
        normalize(firstToken)?.let { code ->
            if (firstToken.length <= 20 && firstToken.contains(' ')) {
                return code
            }
        }

        // Pattern 6: space-separated leading code (e.g., "AUT Sport")
        run {
            // The leading-token pattern already returns for any first token of up to 8 letters or
            // digits that is a key. This step only adds keys of 9 to 20 characters ending at the
            // first space, such as "DEUTSCHLAND Sport", which gives DE.
            val endIdx = upper.indexOf(' ', 0)
            if (endIdx in 2..20) {
                val token = upper.substring(0, endIdx)
                // Requiring 3 or more characters keeps two-letter codes out of this fallback.
                if (token.length >= 3) {
                    normalize(token)?.let { return it }
                }
            }
        }

        // Null means no pattern matched. It is not an error.
        return null
    }

    /**
     * Accept a channel when its name carries one of the country's prefixes.
     * Always accepts for "ALL", unknown countries and countries without prefixes.
     */
    fun filterChannelsByCountry(channelName: String, countryCode: String): Boolean {
        if (countryCode == "ALL") return true
        
        // An unknown code keeps every channel, as does "ALL" above. Only an exact, upper-case
        // match against countries filters.
        val countryInfo = getCountryByCode(countryCode) ?: return true
        // Only the "ALL" entry has an empty prefix list, and it has already returned above.
        if (countryInfo.prefixes.isEmpty()) return true
        
        val upperName = channelName.uppercase()
        return countryInfo.prefixes.any { prefix ->
            val uppPrefix = prefix.uppercase()
            // The startsWith test has no separator check, so for US any name beginning with "US"
            // matches, "USA News" included. The contains forms need the prefix enclosed by spaces,
            // pipes or brackets. Most countries list MULTI, so names tagged MULTI pass for them.
            upperName.startsWith(uppPrefix) ||
            upperName.contains(" $uppPrefix ") ||
            upperName.contains("|$uppPrefix|") ||
            upperName.contains("[$uppPrefix]")
        }
    }

    /**
     * Get all prefixes that should match categories/channels for a country code.
     * Includes country code, prefixes, and related prefixes, except "EN".
     */
    fun getCategoryPrefixes(countryCode: String): Set<String> {
        val country = getCountryByCode(countryCode) ?: return emptySet()
        // mutableSetOf keeps insertion order. Callers therefore see the code first, then the
        // prefixes, then the related prefixes, with duplicates dropped.
        val prefixes = mutableSetOf<String>()
        
        // Add the country code itself
        prefixes.add(country.code.uppercase())
        
        // Add all defined prefixes
        prefixes.addAll(country.prefixes.map { it.uppercase() })
        
        // Add related prefixes (e.g., LAT for Latin America, AT/CH for Germany)
        prefixes.addAll(country.relatedPrefixes.map { it.uppercase() })
        
        // Remove generic/non-country codes that cause false positives
        prefixes.removeAll(setOf("EN"))
        
        // EN is dropped even for English-speaking countries. For UK the result is UK, GB, MULTI,
        // IE, SC. An unknown code gives an empty set.
        return prefixes
    }

    /**
     * Get country information by code.
     * Returns null if the code is not found in the countries list.
     */
    fun getCountryByCode(code: String): Country? {
        // The match is exact and case-sensitive, so "us" finds nothing. "ALL" finds the entry with
        // no prefixes.
        return countries.find { it.code == code }
    }

    /**
     * Get all country codes that share a spoken language (for language-based channel grouping).
     */
    fun getCountryCodesForLanguage(language: String?): Set<String> {
        // Null or empty input gives an empty set. Any other unlisted tag, including whitespace,
        // gives only MULTI.
        val lang = language?.lowercase()?.takeIf { it.isNotEmpty() } ?: return emptySet()
        // The sets mix canonical codes with raw spellings (SPA, GER, FRQ), so callers can compare
        // against codes before normalization.
        return when (lang) {
            "en" -> setOf("UK", "GB", "EN", "US", "CA", "AU", "NZ", "IE", "ZA", "MULTI")
            "es" -> setOf("ES", "SPA", "MX", "AR", "CO", "CL", "PE", "VE", "EC", "LAT", "MULTI")
            "fr" -> setOf("FR", "FRA", "CA", "QC", "FRQ", "BE", "MC", "MULTI")
            "de" -> setOf("DE", "GER", "AT", "CH", "LI", "MULTI")
            "it" -> setOf("IT", "ITA", "SM", "MULTI")
            "pt" -> setOf("PT", "POR", "BR", "AO", "MZ", "MULTI")
            "nl" -> setOf("NL", "DUT", "BE", "SR", "MULTI")
            "tr" -> setOf("TR", "TUR", "MULTI")
            "ar" -> setOf("AR", "ARA", "SA", "AE", "EG", "IQ", "JO", "KW", "LB", "LY", "MA", "DZ", "TN", "MULTI")
            "fa" -> setOf("IR", "PER", "FA", "MULTI")
            "ru" -> setOf("RU", "RUS", "KZ", "KG", "MULTI")
            "pl" -> setOf("PL", "POL", "MULTI")
            "ro" -> setOf("RO", "ROM", "MD", "MULTI")
            "bg" -> setOf("BG", "BUL", "MULTI")
            "el" -> setOf("GR", "GRE", "CY", "MULTI")
            "hu" -> setOf("HU", "HUN", "MULTI")
            "cs" -> setOf("CZ", "CZE", "SK", "SVK", "MULTI")
            "sk" -> setOf("SK", "SVK", "CZ", "CZE", "MULTI")
            "sl" -> setOf("SI", "SLB", "EXYU", "MULTI")
            "sv" -> setOf("SE", "SWE", "SW", "SCAN", "MULTI")
            "no" -> setOf("NO", "NOR", "SCAN", "MULTI")
            "da" -> setOf("DK", "DAN", "SCAN", "MULTI")
            "fi" -> setOf("FI", "FIN", "SCAN", "MULTI")
            "sr" -> setOf("RS", "SRB", "EXYU", "HR", "HRV", "BA", "MULTI")
            "hr" -> setOf("HR", "HRV", "EXYU", "RS", "SRB", "BA", "MULTI")
            "uk" -> setOf("UA", "UKR", "MULTI")
            "hi" -> setOf("IN", "IND", "HIN", "MULTI", "ASIA")
            "bn" -> setOf("BD", "BEN", "BN", "IN", "MULTI", "ASIA")
            "ta" -> setOf("IN", "IND", "TAM", "TA", "LK", "MULTI", "ASIA")
            "te" -> setOf("IN", "IND", "TEL", "TE", "TL", "MULTI", "ASIA")
            "kn" -> setOf("IN", "IND", "KA", "KN", "MULTI", "ASIA")
            "ml" -> setOf("IN", "IND", "ML", "MULTI", "ASIA")
            "pa" -> setOf("IN", "IND", "PJ", "PK", "MULTI", "ASIA")
            "ur" -> setOf("PK", "UR", "URD", "MULTI", "ASIA")
            "zh" -> setOf("CN", "CHN", "CHI", "TW", "HK", "MO", "MULTI", "ASIA")
            "cn" -> setOf("CN", "CHN", "CHI", "TW", "HK", "MO", "MULTI", "ASIA")
            "ja" -> setOf("JP", "JPN", "JAP", "MULTI", "ASIA")
            "ko" -> setOf("KR", "KOR", "MULTI", "ASIA")
            "th" -> setOf("TH", "THA", "MULTI", "ASIA")
            "vi" -> setOf("VN", "VIE", "MULTI", "ASIA")
            "id" -> setOf("ID", "MY", "MYS", "SG", "MULTI", "ASIA")
            "ms" -> setOf("ID", "MY", "MYS", "SG", "MULTI", "ASIA")
            "tl" -> setOf("PH", "PHI", "MULTI", "ASIA")
            "sq" -> setOf("AL", "ALB", "MULTI")
            "he" -> setOf("IL", "MULTI")
            "ku" -> setOf("KU", "TR", "TUR", "IQ", "IR", "MULTI")
            else -> setOf("MULTI")
        }
    }

    /**
     * Get the default VOD language ID for a given country code.
     * Falls back to "en".
     */
    fun getDefaultVodLanguage(countryCode: String?): String {
        // Try getting the best match from languages list
        return getLanguagesForCountry(countryCode).firstOrNull() ?: "en"
    }

    /**
     * Get list of recommended VOD languages for a country code.
     * Returns list of 2-letter language codes (e.g. "en", "fr"); the main language
     * comes first and "en" is appended when it isn't English.
     */
    fun getLanguagesForCountry(countryCode: String?): List<String> {
        // Null, empty and "ALL" give an empty list, so getDefaultVodLanguage and getTmdbLanguage
        // fall back to "en".
        if (countryCode.isNullOrEmpty() || countryCode == "ALL") return emptyList()
        val code = countryCode.uppercase()

        // The country's main language comes first and "en" second. English-speaking and unlisted
        // codes give only ["en"].
        return when (code) {
            // English speaking
            "UK", "GB", "IE", "US", "CA", "AU", "NZ", "ZA" -> listOf("en")
            
            // French speaking
            "FR", "BE", "LU", "MC" -> listOf("fr", "en")
            
            // German
            "DE", "AT", "CH", "LI" -> listOf("de", "en")
            
            // Spanish
            "ES", "MX", "AR", "CO", "CL", "PE", "VE", "EC", "BO", "PY", "UY", 
            "CU", "DO", "GT", "HN", "PR", "SV", "NI", "CR", "PA" -> listOf("es", "en")
            
            // Portuguese
            "BR", "PT", "AO", "MZ" -> listOf("pt", "en")
            
            // Italian
            "IT", "SM" -> listOf("it", "en")
            
            // Dutch
            "NL", "SR" -> listOf("nl", "en")
            
            // Scandinavian
            "SE" -> listOf("sv", "en")
            "NO" -> listOf("no", "en")
            "DK" -> listOf("da", "en")
            "FI" -> listOf("fi", "en")
            
            // Eastern Europe
            "PL" -> listOf("pl", "en")
            "CZ" -> listOf("cs", "en")
            "SK" -> listOf("sk", "en")
            "HU" -> listOf("hu", "en")
            "RO", "MD" -> listOf("ro", "en")
            "BG" -> listOf("bg", "en")
            "RS" -> listOf("sr", "en")
            "HR" -> listOf("hr", "en")
            "SI" -> listOf("sl", "en")
            "AL" -> listOf("sq", "en")
            "RU", "KZ", "KG" -> listOf("ru", "en")
            "BY" -> listOf("be", "en")
            "UA" -> listOf("uk", "en")
            "TR" -> listOf("tr", "en")
            "GR", "CY" -> listOf("el", "en")
            
            // Middle East / Arab
            "SA", "AE", "EG", "MA", "DZ", "TN", "KW", "QA", "LB", "IQ", "SY", "JO", "YE", "OM", "BH", "SD", "LY", "PS" -> listOf("ar", "en")
            "IR" -> listOf("fa", "en")
            "IL" -> listOf("he", "en")
            
            // South Asia
            "IN" -> listOf("hi", "en")
            "PK" -> listOf("ur", "en")
            "BD" -> listOf("bn", "en")
            
            // East Asia
            "CN", "TW", "MO" -> listOf("zh", "en")
            "HK" -> listOf("cn", "en")
            "JP" -> listOf("ja", "en")
            "KR", "KP" -> listOf("ko", "en")
            
            // Southeast Asia
            "TH" -> listOf("th", "en")
            "VN" -> listOf("vi", "en")
            "ID" -> listOf("id", "en")
            "MY", "SG", "BN" -> listOf("ms", "en")
            "PH" -> listOf("tl", "en")
            
            else -> listOf("en")
        }
    }

    /**
     * Get preferred country/region codes for ranking based on user's current country.
     * Higher scoring priority for country, then neighbors/regions, finally multi/global.
     *
     * @param userCountryCode The 2-letter ISO code of the user's device country
     * @return Set of country codes to boost (highest to lowest priority)
     */
    fun getPreferredCountryCodes(userCountryCode: String): Set<String> {
        // setOf keeps insertion order, so iteration order is the boost priority and repeated codes
        // collapse.
        val code = userCountryCode.uppercase()
        
        // An unlisted code yields itself, then MULTI, then EN. For example, "xx" gives XX, MULTI,
        // EN.
        return when (code) {
            // North America
            "US" -> setOf("US", "EN", "MULTI", "UK", "GB", "CA", "AU", "NZ", "IE")
            "CA" -> setOf("CA", "EN", "MULTI", "US", "UK", "GB", "AU", "NZ", "IE", "QC", "FR", "FRA")
            "QC" -> setOf("QC", "FRQ", "FR", "FRA", "CA", "MULTI", "EN")
            "MX" -> setOf("MX", "ES", "SPA", "MULTI", "LAT", "AR", "EN")
            
            // UK & Ireland
            "UK", "GB" -> setOf("UK", "GB", "EN", "MULTI", "US", "CA", "AU", "NZ", "IE")
            "IE" -> setOf("IE", "EN", "MULTI", "UK", "GB", "US", "CA", "AU", "NZ")

            // Western Europe
            "FR" -> setOf("FR", "FRA", "MULTI", "CA", "BE", "QC", "EN")
            "DE" -> setOf("DE", "GER", "MULTI", "AT", "CH", "EN")
            "AT" -> setOf("AT", "DE", "GER", "MULTI", "CH", "EN")
            "CH" -> setOf("CH", "DE", "GER", "FR", "FRA", "IT", "ITA", "MULTI", "EN")
            "BE" -> setOf("BE", "NL", "DUT", "FR", "FRA", "MULTI", "EN")
            
            // Southern Europe
            "IT" -> setOf("IT", "ITA", "MULTI", "EN")
            "ES" -> setOf("ES", "SPA", "MULTI", "MX", "AR", "LAT", "EN")
            "PT" -> setOf("PT", "POR", "MULTI", "BR", "EN")
            "GR" -> setOf("GR", "GRE", "MULTI", "CY", "EN")
            
            // Northern Europe
            "NL" -> setOf("NL", "DUT", "MULTI", "BE", "EN")
            "SE" -> setOf("SE", "SWE", "SW", "SCAN", "MULTI", "EN")
            "NO" -> setOf("NO", "NOR", "SCAN", "MULTI", "EN")
            "DK" -> setOf("DK", "DAN", "SCAN", "MULTI", "EN")
            "FI" -> setOf("FI", "FIN", "SCAN", "MULTI", "EN")
            "IS" -> setOf("IS", "SCAN", "MULTI", "EN")
            
            // Eastern Europe
            "RO" -> setOf("RO", "ROM", "MULTI", "MD", "EN")
            "BG" -> setOf("BG", "BUL", "MULTI", "EN")
            "HU" -> setOf("HU", "HUN", "MULTI", "EN")
            "CZ" -> setOf("CZ", "CZE", "MULTI", "SK", "SVK", "EN")
            "SK" -> setOf("SK", "SVK", "MULTI", "CZ", "CZE", "EN")
            "PL" -> setOf("PL", "POL", "MULTI", "EN")
            "RU" -> setOf("RU", "RUS", "MULTI", "EN")
            "UA" -> setOf("UA", "UKR", "MULTI", "RU", "RUS", "EN")
            
            // Balkans
            "RS" -> setOf("RS", "SRB", "EXYU", "HR", "HRV", "BA", "MULTI", "EN")
            "HR" -> setOf("HR", "HRV", "EXYU", "RS", "SRB", "BA", "MULTI", "EN")
            "BA" -> setOf("BA", "EXYU", "RS", "SRB", "HR", "HRV", "MULTI", "EN")
            "SI" -> setOf("SI", "EXYU", "SLB", "MULTI", "EN")
            "ME" -> setOf("ME", "EXYU", "RS", "SRB", "MULTI", "EN")
            "MK" -> setOf("MK", "EXYU", "MULTI", "EN")
            "AL" -> setOf("AL", "ALB", "MULTI", "EN")
            
            // Middle East
            "TR" -> setOf("TR", "TUR", "MULTI", "EN")
            "KU" -> setOf("KU", "TR", "TUR", "IQ", "IR", "MULTI")
            "IR" -> setOf("IR", "PER", "FA", "MULTI", "KU")
            "IQ" -> setOf("IQ", "AR", "ARA", "KU", "MULTI")
            "SA" -> setOf("SA", "AR", "ARA", "MULTI")
            "AE" -> setOf("AE", "AR", "ARA", "MULTI", "EN")
            "EG" -> setOf("EG", "AR", "ARA", "MULTI")
            "LB" -> setOf("LB", "AR", "ARA", "MULTI", "FR")
            
            // North Africa
            "MA" -> setOf("MA", "AR", "ARA", "MULTI", "FR", "FRA")
            "DZ" -> setOf("DZ", "AR", "ARA", "MULTI", "FR", "FRA")
            "TN" -> setOf("TN", "AR", "ARA", "MULTI", "FR", "FRA")
            
            // Sub-Saharan Africa
            "NG" -> setOf("NG", "AFR", "EN", "MULTI")
            "ZA" -> setOf("ZA", "AF", "AFR", "EN", "MULTI")
            "KE" -> setOf("KE", "AFR", "EN", "MULTI")
            "GH" -> setOf("GH", "AFR", "EN", "MULTI")
            "SO" -> setOf("SO", "AFR", "MULTI")
            
            // India & South Asia
            "IN" -> setOf("IN", "IND", "HIN", "TAM", "TEL", "TA", "TL", "TE", "KA", "KN", "ML", "MH", "BN", "PJ", "GJ", "MULTI", "EN", "ASIA")
            "PK" -> setOf("PK", "UR", "URD", "HIN", "PJ", "MULTI", "EN", "ASIA")
            "BD" -> setOf("BD", "BEN", "BN", "MULTI", "EN", "ASIA")
            
            // China & East Asia
            "CN" -> setOf("CN", "CHN", "CHI", "MULTI", "ASIA", "EN")
            "HK" -> setOf("HK", "CN", "CHN", "MULTI", "ASIA", "EN")
            "TW" -> setOf("TW", "CN", "CHN", "MULTI", "ASIA", "EN")
            "JP" -> setOf("JP", "JPN", "JAP", "MULTI", "ASIA", "EN")
            "KR" -> setOf("KR", "KOR", "MULTI", "ASIA", "EN")
            
            // Southeast Asia
            "TH" -> setOf("TH", "THA", "MULTI", "ASIA", "EN")
            "VN" -> setOf("VN", "VIE", "MULTI", "ASIA", "EN")
            "MY" -> setOf("MY", "MYS", "MULTI", "ASIA", "EN")
            "SG" -> setOf("SG", "EN", "MULTI", "ASIA")
            "ID" -> setOf("ID", "IND", "MULTI", "ASIA", "EN")
            "PH" -> setOf("PH", "PHI", "MULTI", "ASIA", "EN")
            
            // Oceania
            "AU" -> setOf("AU", "EN", "MULTI", "US", "UK", "GB", "CA", "NZ", "IE")
            "NZ" -> setOf("NZ", "EN", "MULTI", "AU", "US", "UK", "GB", "CA", "IE")
            
            // South America
            "BR" -> setOf("BR", "PT", "POR", "MULTI", "LAT", "EN")
            "AR" -> setOf("AR", "ES", "SPA", "MULTI", "LAT", "MX", "EN")
            
            // Special language-based groups
            "LAT" -> setOf("LAT", "ES", "SPA", "MX", "AR", "BR", "MULTI")
            
            // Default fallback: the code itself, then Multi and English
            else -> setOf(code, "MULTI", "EN")
        }
    }

    /**
     * Get TMDB language tag for a country code (e.g., "fr-FR", "en-US").
     */
    fun getTmdbLanguage(countryCode: String?): String {
        // The language comes from the country list and the region is the upper-cased input. "fr"
        // gives "fr-FR", "DE" gives "de-DE", "UK" gives "en-GB", and null or "ALL" gives "en-US".
        val lang = getLanguagesForCountry(countryCode).firstOrNull() ?: "en"
        val code = when (val upperCode = countryCode?.uppercase()) {
            null, "ALL" -> "US"
            "UK" -> "GB"
            else -> upperCode
        }
        return "$lang-$code"
    }

    /**
     * Find a VOD language by its code, ignoring case.
     */
    fun getVodLanguageByCode(code: String?): VodLanguage? {
        // Null gives null. Other codes are lowercased to match the lower-case codes in
        // vodLanguages, so "ALL" finds the "all" entry.
        if (code == null) return null
        return vodLanguages.firstOrNull { it.code == code.lowercase() }
    }

    /**
     * Check if a name carries any known country prefix.
     */
    fun hasCountryPrefix(name: String): Boolean {
        val upperName = name.uppercase()
        // The union of all countries' prefixes includes shared tags such as EN, MULTI, AR, ES and
        // FR, so any name carrying one counts. The list is rebuilt on every call.
        return countries.flatMap { it.prefixes }.distinct().any { prefix ->
            if (prefix.isEmpty()) return@any false
            val uppPrefix = prefix.uppercase()
            upperName.startsWith(uppPrefix) ||
            upperName.contains(" $uppPrefix ") ||
            upperName.contains("|$uppPrefix|") ||
            upperName.contains("[$uppPrefix]")
        }
    }

    /**
     * Check if a country has region subdivisions.
     */
    fun hasRegions(countryCode: String): Boolean {
        // Keys are upper-case codes and matching is case-sensitive. Region codes are unique only
        // within one country: WAL appears under both UK and BE.
        return countryRegions.containsKey(countryCode)
    }

    /**
     * Get list of available regions for a country.
     * @return List of regions, or null if no regions defined
     */
    fun getRegions(countryCode: String): List<Region>? {
        return countryRegions[countryCode]
    }

    /**
     * Map a category suffix (e.g. "SPORT", "FILMS") to its canonical category name.
     */
    fun mapToCanonicalCategory(suffix: String): String? {
        // Keys are upper case, so the input is uppercased and trimmed. A word not listed gives
        // null.
        return CANONICAL_CATEGORY_MAP[suffix.uppercase().trim()]
    }

    /**
     * Normalize a token (code, name or variation) to its canonical country code.
     */
    fun normalizeCountryCode(token: String): String? {
        return NORMALIZE_MAP[token.uppercase().trim()]
    }

    /**
     * Search countries by name; a blank query returns all countries.
     */
    fun searchCountries(query: String): List<Country> {
        // Blank input returns every entry, including "All Countries". Otherwise the match is a
        // case-insensitive substring of the name.
        if (query.isBlank()) return countries
        val lowerQuery = query.lowercase()
        return countries.filter { it.name.lowercase().contains(lowerQuery) }
    }

    /**
     * Check if a name starts with a prefix or country name belonging to a DIFFERENT country.
     *
     * @param name The name to check
     * @param countryCode Country code selected by user (e.g., "FR" for French)
     * @return true if name starts with prefix from a different country
     */
    fun startsWithDifferentCountryPrefix(name: String, countryCode: String): Boolean {
        val upperTitle = name.uppercase()
        val selectedInfo = getCountryByCode(countryCode)
        // An unknown selected code gives no own prefixes, so every prefix in otherPrefixes counts
        // as foreign.
        val selectedPrefixes: List<String> = selectedInfo?.prefixes?.map { it.uppercase() } ?: emptyList()
        
        // Prefixes of all countries, except the generic EN and MULTI
        val otherPrefixes: List<String> = countries
            .flatMap { it.prefixes }
            .filter { prefix -> prefix != "EN" && prefix != "MULTI" }
            .distinct()
            .map { it.uppercase() }
        
        // These are names from countries, including "ALL COUNTRIES", followed by extra names and
        // adjectives matched the same way.
        val knownCountryNames = countries.map { it.name.uppercase() }
        val countryNameBlacklist: List<String> = knownCountryNames + listOf(
            "KURDISH", "KURDISTAN", "AZERBAIJAN", "AFGHANISTAN",
            "ASIA", "AFRICA", "EUROPE", "LATIN", "LATINO",
            "ARAB", "ARABIC", "PERSIAN", "FARSI",
            "ALBANIAN", "ARMENIAN", "BOSNIAN", "GEORGIAN",
            "MACEDONIAN", "SOMALI", "SOMALIA", "KURDISH",
            "TURKISH", "INDIAN", "PAKISTANI", "BANGLADESHI",
            "SRI LANKAN", "LUXEMBOURG", "EXYU", "EX-YU",
            "BALKAN", "BALKANS", "SLOVENIAN", "SLOVENIA",
            "MONTENEGRO", "KOSOVA", "KOSOVO", "LITHUANIA",
            "LATVIA", "ESTONIA", "BELARUS", "MOLDOVA",
            "CYPRUS", "MALTA", "ICELAND", "CZECH",
            "SLOVAK", "UKRAINIAN", "RUSSIAN", "POLISH",
            "ROMANIAN", "BULGARIAN", "SERBIAN", "CROATIAN",
            "HUNGARIAN", "GREEK", "SWEDISH", "NORWEGIAN",
            "DANISH", "FINNISH", "DUTCH", "FLEMISH",
            "BELGIAN", "AUSTRIAN", "SWISS", "IRISH",
            "SCOTTISH", "WELSH", "CANADIAN", "AUSTRALIAN",
            "BRAZILIAN", "ARGENTINIAN", "MEXICAN", "COLOMBIAN",
            "VENEZUELAN", "CHILEAN", "PERUVIAN", "ECUADORIAN",
            "BOLIVIAN", "PARAGUAYAN", "URUGUAYAN", "JAMAICAN",
            "CARIBBEAN", "ETHIOPIAN", "KENYAN", "NIGERIAN",
            "GHANAIAN", "TANZANIAN", "UGANDAN", "RWANDAN",
            "SENEGALESE", "IVORIAN", "CAMEROONIAN", "LIBYAN",
            "SUDANESE", "ALGERIAN", "TUNISIAN", "MOROCCAN",
            "EGYPTIAN", "SAUDI", "EMIRATI", "KUWAITI",
            "QATARI", "BAHRAINI", "OMANI", "YEMENI",
            "SYRIAN", "JORDANIAN", "LEBANESE", "PALESTINIAN",
            "IRAQI", "IRANIAN", "ISRAELI", "HEBREW",
            "VIETNAMESE", "THAI", "MALAYSIAN", "SINGAPOREAN",
            "INDONESIAN", "FILIPINO", "CHINESE", "JAPANESE",
            "KOREAN", "TAIWANESE", "MONGOLIAN", "NEPALESE",
            "BHUTANESE", "BURMESE", "MYANMAR", "CAMBODIAN",
            "LAOTIAN", "SC", "EX", "AFRO", "NORDIC", "SCANDI", "SCANDINAVIAN"
        )
        
        // Title starts with "|PREFIX|", "PREFIX|", "PREFIX ", "PREFIX-" or "[PREFIX]" of another country
        val hasOtherPrefix = otherPrefixes.any { prefix: String ->
            prefix !in selectedPrefixes && (
                upperTitle.startsWith("|$prefix| ") ||
                upperTitle.startsWith("|$prefix|") ||
                upperTitle.startsWith("$prefix|") ||
                upperTitle.startsWith("$prefix ") ||
                upperTitle.startsWith("$prefix-") ||
                upperTitle.startsWith("[$prefix]")
            )
        }

        // Title starts with (or is) the name of another country
        val selectedName = selectedInfo?.name?.uppercase() ?: ""
        // A name counts only at the very start, followed by |, a space or -, or as the whole
        // title. The selected country's own name, and any name that NORMALIZE_MAP maps to the
        // selected code, are exempt.
        val hasOtherName = countryNameBlacklist.any { countryName: String ->
            countryName != selectedName && NORMALIZE_MAP[countryName] != countryCode && countryName.isNotEmpty() && (
                upperTitle.startsWith("$countryName|") ||
                upperTitle.startsWith("$countryName ") ||
                upperTitle.startsWith("$countryName-") ||
                upperTitle == countryName
            )
        }

        // Either a foreign code prefix or a foreign name at the start is enough.
        return hasOtherPrefix || hasOtherName
    }

    // --- Region subdivisions per country ---
    val countryRegions = mapOf(
        "UK" to listOf(
            Region("ENG", "England"),
            Region("SCT", "Scotland"),
            Region("WAL", "Wales"),
            Region("NIR", "Northern Ireland")
        ),
        "US" to listOf(
            Region("NORTHEAST", "Northeast"),
            Region("SOUTH", "South"),
            Region("MIDWEST", "Midwest"),
            Region("WEST", "West")
        ),
        "CA" to listOf(
            Region("ON", "Ontario"),
            Region("QC", "Quebec"),
            Region("BC", "British Columbia"),
            Region("AB", "Alberta"),
            Region("MB", "Manitoba"),
            Region("SK", "Saskatchewan"),
            Region("NS", "Nova Scotia"),
            Region("NB", "New Brunswick"),
            Region("ATL", "Atlantic"),
            Region("PR", "Prairies")
        ),
        "ES" to listOf(
            Region("CAT", "Catalonia"),
            Region("EUS", "Basque Country"),
            Region("GAL", "Galicia"),
            Region("AND", "Andalusia"),
            Region("MAD", "Madrid")
        ),
        "DE" to listOf(
            Region("BAV", "Bavaria"),
            Region("NRW", "North Rhine-Westphalia"),
            Region("BER", "Berlin"),
            Region("HAM", "Hamburg"),
            Region("SAX", "Saxony"),
            Region("HES", "Hesse")
        ),
        "IT" to listOf(
            Region("LOM", "Lombardy"),
            Region("LAZ", "Lazio"),
            Region("CAM", "Campania"),
            Region("VEN", "Veneto"),
            Region("SIC", "Sicily"),
            Region("PIE", "Piedmont")
        ),
        "AU" to listOf(
            Region("NSW", "New South Wales"),
            Region("VIC", "Victoria"),
            Region("QLD", "Queensland"),
            Region("WA", "Western Australia"),
            Region("SA", "South Australia"),
            Region("TAS", "Tasmania")
        ),
        "BE" to listOf(
            Region("VLG", "Flanders"),
            Region("WAL", "Wallonia"),
            Region("BRU", "Brussels")
        ),
        "CH" to listOf(
            Region("DES", "German-speaking"),
            Region("FRS", "French-speaking"),
            Region("ITS", "Italian-speaking")
        )
    )

    /**
     * code is lower case, and getVodLanguageByCode lowercases its argument to compare against it.
     */
    data class VodLanguage(val code: String, val displayName: String)

    /**
     * List of available VOD languages, sorted by display name.
     */
    val vodLanguages: List<VodLanguage> = listOf(
        VodLanguage("all", "All"),
        VodLanguage("en", "English"),
        VodLanguage("fr", "French"),
        VodLanguage("de", "German"),
        VodLanguage("es", "Spanish"),
        VodLanguage("pt", "Portuguese"),
        VodLanguage("it", "Italian"),
        VodLanguage("nl", "Dutch"),
        VodLanguage("sv", "Swedish"),
        VodLanguage("no", "Norwegian"),
        VodLanguage("da", "Danish"),
        VodLanguage("fi", "Finnish"),
        VodLanguage("pl", "Polish"),
        VodLanguage("cs", "Czech"),
        VodLanguage("sk", "Slovak"),
        VodLanguage("hu", "Hungarian"),
        VodLanguage("ro", "Romanian"),
        VodLanguage("bg", "Bulgarian"),
        VodLanguage("hr", "Croatian"),
        VodLanguage("sr", "Serbian"),
        VodLanguage("sl", "Slovenian"),
        VodLanguage("uk", "Ukrainian"),
        VodLanguage("ru", "Russian"),
        VodLanguage("tr", "Turkish"),
        VodLanguage("el", "Greek"),
        VodLanguage("ar", "Arabic"),
        VodLanguage("he", "Hebrew"),
        VodLanguage("fa", "Persian"),
        VodLanguage("hi", "Hindi"),
        VodLanguage("ur", "Urdu"),
        VodLanguage("bn", "Bengali"),
        VodLanguage("ta", "Tamil"),
        VodLanguage("te", "Telugu"),
        VodLanguage("kn", "Kannada"),
        VodLanguage("ml", "Malayalam"),
        VodLanguage("pa", "Punjabi"),
        VodLanguage("zh", "Chinese"),
        VodLanguage("ja", "Japanese"),
        VodLanguage("ko", "Korean"),
        VodLanguage("th", "Thai"),
        VodLanguage("vi", "Vietnamese"),
        VodLanguage("id", "Indonesian"),
        VodLanguage("tl", "Filipino"),
        VodLanguage("sq", "Albanian"),
        VodLanguage("ku", "Kurdish")
    ).sortedBy { it.displayName }

    /**
     * getCountryByCode matches code case-sensitively, so codes stay upper case. Prefix lists feed
     * filtering and getCategoryPrefixes, and the "ALL" entry with no prefixes makes the filters
     * accept everything.
     */
    val countries: List<Country> = listOf(
        // English-speaking
        Country("United Kingdom", "UK", listOf("UK", "GB", "EN", "MULTI"), listOf("IE", "SC")),
        Country("United States", "US", listOf("US", "EN", "MULTI")),
        
        // Western Europe
        Country("France", "FR", listOf("FR", "MULTI")),
        Country("Germany", "DE", listOf("DE", "MULTI"), listOf("AT", "CH")),
        Country("Spain", "ES", listOf("ES", "MULTI")),
        Country("Italy", "IT", listOf("IT", "MULTI")),
        Country("Portugal", "PT", listOf("PT", "MULTI")),
        Country("Netherlands", "NL", listOf("NL", "MULTI"), listOf("BE")),
        Country("Belgium", "BE", listOf("BE", "NL", "FR", "MULTI")),
        
        // Other European
        Country("Poland", "PL", listOf("PL", "MULTI")),
        Country("Turkey", "TR", listOf("TR", "MULTI")),
        Country("Greece", "GR", listOf("GR", "MULTI"), listOf("CY")),
        Country("Sweden", "SE", listOf("SE", "MULTI")),
        Country("Norway", "NO", listOf("NO", "MULTI")),
        Country("Denmark", "DK", listOf("DK", "MULTI")),
        Country("Finland", "FI", listOf("FI", "MULTI")),
        Country("Russia", "RU", listOf("RU", "MULTI")),
        Country("Ukraine", "UA", listOf("UA", "MULTI")),
        Country("Romania", "RO", listOf("RO", "MULTI")),
        Country("Bulgaria", "BG", listOf("BG", "MULTI")),
        
        // Balkans
        Country("Serbia", "RS", listOf("RS", "MULTI"), listOf("EXYU")),
        Country("Croatia", "HR", listOf("HR", "MULTI"), listOf("EXYU")),

        // Central Europe
        Country("Czech Republic", "CZ", listOf("CZ", "MULTI")),
        Country("Slovakia", "SK", listOf("SK", "MULTI")),
        Country("Hungary", "HU", listOf("HU", "MULTI")),
        
        // Other Western
        Country("Austria", "AT", listOf("AT", "DE", "MULTI")),
        Country("Switzerland", "CH", listOf("CH", "DE", "FR", "IT", "MULTI")),
        Country("Ireland", "IE", listOf("IE", "EN", "MULTI"), listOf("UK", "SC")),
        
        // Americas
        Country("Canada", "CA", listOf("CA", "EN", "FR", "MULTI")),
        
        // Oceania
        Country("Australia", "AU", listOf("AU", "EN", "MULTI"), listOf("NZ")),
        Country("New Zealand", "NZ", listOf("NZ", "EN", "MULTI"), listOf("AU")),
        
        // Asia
        Country("India", "IN", listOf("IN", "MULTI")),
        Country("Pakistan", "PK", listOf("PK", "MULTI")),
        Country("Bangladesh", "BD", listOf("BD", "MULTI")),
        Country("China", "CN", listOf("CN", "MULTI")),
        Country("Japan", "JP", listOf("JP", "MULTI")),
        Country("South Korea", "KR", listOf("KR", "MULTI")),
        Country("Thailand", "TH", listOf("TH", "MULTI")),
        Country("Vietnam", "VN", listOf("VN", "MULTI")),
        Country("Malaysia", "MY", listOf("MY", "MULTI")),
        Country("Singapore", "SG", listOf("SG", "EN", "MULTI")),
        Country("Indonesia", "ID", listOf("ID", "MULTI")),
        Country("Philippines", "PH", listOf("PH", "EN", "MULTI")),
        
        // Latin America
        Country("Brazil", "BR", listOf("BR", "PT", "MULTI")),
        Country("Argentina", "AR", listOf("AR", "ES", "MULTI"), listOf("LAT")),
        Country("Mexico", "MX", listOf("MX", "ES", "MULTI"), listOf("LAT")),
        Country("Colombia", "CO", listOf("CO", "ES", "MULTI"), listOf("LAT")),
        Country("Chile", "CL", listOf("CL", "ES", "MULTI"), listOf("LAT")),
        Country("Peru", "PE", listOf("PE", "ES", "MULTI"), listOf("LAT")),
        Country("Venezuela", "VE", listOf("VE", "ES", "MULTI"), listOf("LAT")),
        
        // Africa
        Country("South Africa", "ZA", listOf("ZA", "EN", "MULTI")),
        Country("Egypt", "EG", listOf("EG", "AR", "MULTI")),
        Country("Morocco", "MA", listOf("MA", "AR", "FR", "MULTI")),
        Country("Algeria", "DZ", listOf("DZ", "AR", "FR", "MULTI")),
        Country("Tunisia", "TN", listOf("TN", "AR", "FR", "MULTI")),
        
        // Middle East
        Country("Saudi Arabia", "SA", listOf("SA", "AR", "MULTI")),
        Country("United Arab Emirates", "AE", listOf("AE", "AR", "EN", "MULTI")),
        Country("Kuwait", "KW", listOf("KW", "AR", "MULTI")),
        Country("Qatar", "QA", listOf("QA", "AR", "EN", "MULTI")),
        Country("Lebanon", "LB", listOf("LB", "AR", "FR", "MULTI")),
        Country("Israel", "IL", listOf("IL", "HE", "MULTI")),
        Country("Iran", "IR", listOf("IR", "FA", "MULTI")),
        Country("Iraq", "IQ", listOf("IQ", "AR", "MULTI")),
        
        // Other
        Country("Albania", "AL", listOf("AL", "MULTI")),
        
        // Special
        Country("All Countries", "ALL", emptyList())
    )

    /**
     * Country-name keywords used to match category names to a country.
     */
    val categoryKeywords: Map<String, List<String>> = mapOf(
        "UK" to listOf("ANGLAISES", "ANGLAIS", "ENGLISH", "BRITISH", "UNITED KINGDOM"),
        "US" to listOf("ETATS-UNIS", "ÉTATS-UNIS", "USA", "AMERICAN", "UNITED STATES",
            "NETWORK TV", "NFL", "NBA", "MLB", "NHL", "MLS", "NCAA", "WNBA", "ESPN"),
        "FR" to listOf("FRANÇAISES", "FRANÇAIS", "FRANCE", "FRENCH"),
        "DE" to listOf("ALLEMANDES", "ALLEMAND", "DEUTSCH", "GERMAN", "DEUTSCHLAND"),
        "ES" to listOf("ESPAGNOLES", "ESPAGNOL", "ESPAÑA", "SPANISH", "SPAIN",
            "DEPORTES", "ENTRETENIMIENTO"),
        "IT" to listOf("ITALIENNES", "ITALIEN", "ITALIANA", "ITALIAN", "ITALIA"),
        "PT" to listOf("PORTUGAISES", "PORTUGAIS", "PORTUGUÊS", "PORTUGUESE", "PORTUGAL"),
        "PL" to listOf("POLONAISES", "POLONAIS", "POLONEZ", "POLISH", "POLSKA"),
        "NL" to listOf("PAYS-BAS", "NETHERLANDS", "DUTCH", "HOLLAND", "NEDERLAND",
            "NEDERLANDSE", "NÉERLANDAIS"),
        "BE" to listOf("BELGES", "BELGE", "BELGIQUE", "BELGIUM", "FLAMAND", "BELGISCH"),
        "CH" to listOf("SUISSES", "SUISSE", "SWITZERLAND", "SWISS", "SCHWEIZ"),
        "TR" to listOf("TURQUES", "TURQUE", "TÜRK", "TURKISH", "TURKIYE"),
        "GR" to listOf("GRECQUES", "GRECQUE", "GREEK", "GRÈCE"),
        "RO" to listOf("ROUMAINES", "ROUMAIN", "ROMANIAN", "ROUMANIE", "ROMANIA"),
        "AL" to listOf("ALBANAISES", "ALBANAIS", "SHQIPTAR", "ALBANIAN"),
        "RU" to listOf("RUSSES", "RUSSE", "RUSSIAN", "РОССИЯ"),
        "IN" to listOf("INDE", "INDIA", "INDIAN", "भारतीय", "TAMIL", "TELUGU",
            "KANNADA", "MALAYALAM", "MARATHI", "PUNJABI", "GUJARATI", "HINDI", "BOLLYWOOD", "BHOJPURI"),
        "CZ" to listOf("TCHÉQUIE", "ČESKO", "CZECH"),
        "SE" to listOf("SWEDEN", "SWEDISH", "SCANDINAVIE"),
        "NO" to listOf("NORWAY", "NORWEGIAN", "SCANDINAVIE"),
        "DK" to listOf("DANEMARK", "DENMARK", "DANISH", "SCANDINAVIE"),
        "FI" to listOf("FINLAND", "FINNISH"),
        "CA" to listOf("CANADIENNES", "CANADA", "CANADIAN"),
        "BR" to listOf("BRÉSILIENNES", "BRAZILIAN", "BRASIL", "BRASILEIRA", "BRASILEIRAS"),
        "HR" to listOf("CROATES", "CROATIAN", "CROATIE"),
        "RS" to listOf("SERBES", "SERBIAN", "SERBIE"),
        "HU" to listOf("HONGROISES", "HUNGARIAN", "HUNGARY", "HUNGARIA", "HONGRIE", "MAGYAR"),
        "BG" to listOf("BULGARES", "BULGARIAN", "BULGARIE"),
        "UA" to listOf("UKRAINIENNES", "UKRAINIAN", "UKRAINE"),
        "SK" to listOf("SLOVAQUES", "SLOVAK", "SLOVAQUIE"),
        "AU" to listOf("AUSTRALIA", "AUSTRALIAN"),
        "IE" to listOf("IRLANDAISES", "IRELAND", "IRISH"),
        "AT" to listOf("AUTRICHIENNES", "AUSTRIA", "AUTRICHE", "ÖSTERREICH"),
        "SA" to listOf("ARABES", "ARABE", "ARABIC", "SAUDI", "العربية"),
        "AE" to listOf("ARABES", "ARABE", "ARABIC", "EMIRAT", "العربية"),
        "EG" to listOf("ARABES", "ARABE", "ARABIC", "EGYPTE", "EGYPT", "العربية"),
        "MA" to listOf("ARABES", "ARABE", "ARABIC", "MAROC", "MOROCCO", "العربية"),
        "DZ" to listOf("ARABES", "ARABE", "ARABIC", "ALGÉRIE", "ALGERIA", "العربية"),
        "TN" to listOf("ARABES", "ARABE", "ARABIC", "TUNISIE", "TUNISIA", "العربية"),
        "KW" to listOf("ARABES", "ARABE", "ARABIC", "KUWAIT", "العربية"),
        "QA" to listOf("ARABES", "ARABE", "ARABIC", "QATAR", "العربية"),
        "LB" to listOf("ARABES", "ARABE", "ARABIC", "LIBAN", "LEBANON", "العربية"),
        "IQ" to listOf("ARABES", "ARABE", "ARABIC", "IRAK", "IRAQ", "العربية"),
        "IR" to listOf("IRAN", "IRANIAN", "PERSE", "PERSIAN"),
        "PK" to listOf("PAKISTAN", "PAKISTANI"),
        "JP" to listOf("JAPON", "JAPAN", "JAPANESE"),
        "KR" to listOf("CORÉE", "KOREA", "KOREAN"),
        "CN" to listOf("CHINE", "CHINA", "CHINESE"),
        "TH" to listOf("THAÏLANDE", "THAILAND", "THAI"),
        "AR" to listOf("ARGENTINA", "ARGENTINE", "ARGENTINO", "LATINO", "LATINOS", "LATINA"),
        "MX" to listOf("MEXICO", "MÉXICO", "MEXICANO", "LATINO", "LATINOS", "LATINA"),
        "CO" to listOf("COLOMBIA", "COLOMBIANO", "LATINO", "LATINOS", "LATINA"),
        "CL" to listOf("CHILE", "CHILENO", "LATINO", "LATINOS", "LATINA"),
        "PE" to listOf("PERU", "PERÚ", "PERUANO", "LATINO", "LATINOS", "LATINA"),
        "VE" to listOf("VENEZUELA", "VENEZOLANO", "LATINO", "LATINOS", "LATINA"),
        "EC" to listOf("ECUADOR", "ECUATORIANO", "LATINO", "LATINOS", "LATINA"),
        "CR" to listOf("COSTA RICA", "COSTARRICENSE", "LATINO", "LATINOS", "LATINA"),
        "PA" to listOf("PANAMA", "PANAMÁ", "LATINO", "LATINOS", "LATINA"),
        "UY" to listOf("URUGUAY", "URUGUAYO", "LATINO", "LATINOS", "LATINA"),
        "PY" to listOf("PARAGUAY", "PARAGUAYO", "LATINO", "LATINOS", "LATINA"),
        "BO" to listOf("BOLIVIA", "BOLIVIANO", "LATINO", "LATINOS", "LATINA"),
        "SV" to listOf("EL SALVADOR", "SALVADOREÑO", "LATINO", "LATINOS", "LATINA"),
        "HN" to listOf("HONDURAS", "HONDUREÑO", "LATINO", "LATINOS", "LATINA"),
        "GT" to listOf("GUATEMALA", "GUATEMALTECO", "LATINO", "LATINOS", "LATINA"),
        "NI" to listOf("NICARAGUA", "NICARAGÜENSE", "LATINO", "LATINOS", "LATINA"),
        "CU" to listOf("CUBA", "CUBANO", "LATINO", "LATINOS", "LATINA"),
        "DO" to listOf("DOMINICANA", "REPUBLICA DOMINICANA", "LATINO", "LATINOS", "LATINA"),
        "PR" to listOf("PUERTO RICO", "LATINO", "LATINOS", "LATINA"),
        "PH" to listOf("FILIPINO", "PHILIPPINES", "PHILIPPINE", "PINOY", "PILIPINAS"),
        "JM" to listOf("JAMAICA", "JAMAICAN", "CARIBBEAN"),
        "TT" to listOf("TRINIDAD", "CARIBBEAN")
    )

    /**
     * Regex for extracting parenthetical content from category names.
     * Matches "(FR)", "(ANGLAIS)", "(German)", etc.
     */
    private val parenContentRegex = Regex("\\(([^)]+)\\)")

    /**
     * Both UK and GB are listed, since NORMALIZE_MAP keeps them as separate codes.
     */
    val EUROPEAN_COUNTRY_CODES: Set<String> = setOf(
        "UK", "GB", "IE", "FR", "DE", "ES", "IT", "PT", "NL", "BE", "PL",
        "AT", "CH", "SE", "NO", "DK", "FI", "GR", "CZ", "SK", "HU", "RO", "BG", "HR", "RS", "SI", "AL", "LU",
        "MT", "CY", "EE", "LV", "LT", "IS", "BA", "ME", "MK", "SC"
    )

    /** Maps upper-case category words to canonical category names. */
    private val CANONICAL_CATEGORY_MAP: Map<String, String> = buildMap {
        // Each display name is also its own upper-case key, so "PAY PER VIEW" gives "Pay Per
        // View". Later puts of an existing key give the same value.
        for (category in listOf(
            "Entertainment", "Sports", "Movies", "News", "Documentary",
            "Kids", "Music", "International", "Shopping", "Religious", "Lifestyle", "Gaming", "Adult",
            "Pay Per View"
        )) {
            put(category.uppercase(), category)
        }
        put("SPORT", "Sports"); put("SPORTS", "Sports")
        put("MOVIE", "Movies"); put("MOVIES", "Movies"); put("CINEMA", "Movies")
        put("FILM", "Movies"); put("FILMS", "Movies")
        put("NEWS", "News"); put("INFO", "News"); put("NOTICIAS", "News")
        put("ENTERTAINMENT", "Entertainment"); put("GENERAL", "Entertainment"); put("TV", "Entertainment")
        put("DOCUMENTARY", "Documentary"); put("DOCUMENTARIES", "Documentary"); put("DOKU", "Documentary")
        put("DOC", "Documentary"); put("DOCS", "Documentary")
        put("KIDS", "Kids"); put("CHILDREN", "Kids"); put("FAMILY", "Kids"); put("ENFANTS", "Kids")
        put("KINDER", "Kids"); put("INFANTIL", "Kids"); put("BAMBINI", "Kids"); put("DZIECI", "Kids")
        put("MUSIC", "Music"); put("MUSIQUE", "Music"); put("MUSIK", "Music")
        put("MUSICA", "Music"); put("MUZYKA", "Music")
        put("INTERNATIONAL", "International")
        put("SHOPPING", "Shopping")
        put("RELIGIOUS", "Religious"); put("RELIGION", "Religious")
        put("LIFESTYLE", "Lifestyle"); put("COOKING", "Lifestyle"); put("FOOD", "Lifestyle")
        put("GAMING", "Gaming"); put("GAMES", "Gaming")
        put("ADULT", "Adult"); put("XXX", "Adult"); put("18+", "Adult"); put("POUR ADULTES", "Adult")
        put("PPV", "Pay Per View"); put("PAY PER VIEW", "Pay Per View")
        put("PAY-PER-VIEW", "Pay Per View"); put("BOX OFFICE", "Pay Per View")
    }

    // ============================================================
    // CATEGORY NAME MATCHING
    // ============================================================

    /**
     * Check if a category name equals a given prefix or starts with it followed by a separator:
     *   "|US| " "|US|" (pipes), "US ▎" "US▎" (box drawing),
     *   "US |" "US| " "US|" (trailing pipe), "US - " "US- " "US-" (dashes),
     *   "US : " "US: " "US:" (colons), "[US]" (brackets), "(US)" (parens),
     *   "US " (space), "US/" and "US\".
     *
     * Does NOT match at positions other than the start of the name.
     */
    fun matchesCategoryPrefix(categoryName: String, prefix: String): Boolean {
        // Only the start of the trimmed, upper-cased name is checked, plus exact equality, so "US"
        // on its own matches. A separator must follow the prefix directly: "USA NEWS" does not
        // match "US". The forms match those tried in extractCategorySuffix.
        val name = categoryName.uppercase().trim()
        val pfx = prefix.uppercase()
        return name == pfx ||
            name.startsWith("|$pfx| ") ||
            name.startsWith("|$pfx|") ||
            name.startsWith("$pfx ▎") ||
            name.startsWith("$pfx▎") ||
            name.startsWith("$pfx |") ||
            name.startsWith("$pfx| ") ||
            name.startsWith("$pfx|") ||
            name.startsWith("$pfx - ") ||
            name.startsWith("$pfx- ") ||
            name.startsWith("$pfx-") ||
            name.startsWith("$pfx : ") ||
            name.startsWith("$pfx: ") ||
            name.startsWith("$pfx:") ||
            name.startsWith("[$pfx]") ||
            name.startsWith("($pfx)") ||
            name.startsWith("$pfx ") ||
            name.startsWith("$pfx/") ||
            name.startsWith("$pfx\\")
    }

    /**
     * Check if a category name matches a country by a code or keyword,
     * e.g. "(FR)", "(FR/UK)", "(ANGLAIS-MOVIES)" or "SPORTS FR".
     */
    fun matchesCategoryByContent(categoryName: String, countryCode: String): Boolean {
        // Prefixes come from getCategoryPrefixes, which is case-sensitive, while keywords are
        // looked up with an upper-cased code. Codes with keywords but no country entry, such as JM
        // and TT, can only match by keyword.
        val upper = categoryName.uppercase().trim()

        // Country prefixes without the generic MULTI
        val prefixes = getCategoryPrefixes(countryCode)
            .filter { it != "MULTI" }

        // Country-name keywords (for categories like "(ANGLAIS-MOVIES)")
        val keywords = (categoryKeywords[countryCode.uppercase()] ?: emptyList()).map { it.uppercase() }

        // Every parenthesised group is checked in turn. Content stops at the first ')', and any
        // group that matches returns true.
        for (match in parenContentRegex.findAll(upper)) {
            // Trimming lets "( FR )" match the code FR exactly.
            val content = match.groupValues[1].trim()
            // Exact code inside parens: "(FR)", "(UK)"
            if (content in prefixes) return true
            // Slash-separated: "(FR/UK)"
            if (content.contains("/")) {
                // Each slash-separated part is trimmed, so "(FR / UK)" matches for FR or UK.
                val parts = content.split("/")
                if (parts.any { it.trim() in prefixes }) return true
            }
            // Keyword match: "(ANGLAIS-MOVIES)" for UK, "(HUNGARY MOVIES)" for HU
            if (keywords.any { kw -> content.contains(kw) }) return true
        }

        // Keyword as a standalone word anywhere in the name
        if (keywords.any { it.length >= 3 && containsWord(upper, it) }) return true

        // Country code as the last word of the name: "SPORTS FR"
        return prefixes.any { it.length >= 2 && it != "EN" && upper.endsWith(" $it") }
    }
}
