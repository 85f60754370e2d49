package com.brivetor.xtreamplayer.adapters;

/**
 * Availability of EPG information for a channel.
 */
public enum EpgState {
    /**
     * No EPG result is available yet for the channel.
     */
    AWAITING_INFO,
    NO_INFORMATION,
    HAS_DATA
}
