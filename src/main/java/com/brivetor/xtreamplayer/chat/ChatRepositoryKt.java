package com.brivetor.xtreamplayer.chat;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ChatRepositoryKt {
    /**
     * Matches the plan case-insensitively after trimming. Only "lifetime" gives LIFETIME, the four
     * listed periodic plans give PAID, and null, blank or unknown plans give FREE. A badge's own
     * lower-case name, as ChatRepository stores it with each message, gives that badge back.
     */
    public static final SubBadge planTypeToSubBadge(String planType) {
        String lowerCase;
        if (planType != null) {
            String lowerCase2 = planType.toLowerCase(Locale.ROOT);
            lowerCase = StringsKt.trim(lowerCase2).toString();
        } else {
            lowerCase = null;
        }
        if (lowerCase != null) {
            switch (lowerCase) {
                case "three_months":
                    return SubBadge.PAID;
                case "six_months":
                    return SubBadge.PAID;
                case "yearly":
                    return SubBadge.PAID;
                case "lifetime":
                    return SubBadge.LIFETIME;
                case "paid":
                case "monthly":
                    return SubBadge.PAID;
                default:
                    break;
            }
        }
        return SubBadge.FREE;
    }
}
