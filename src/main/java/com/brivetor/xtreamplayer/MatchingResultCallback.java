package com.brivetor.xtreamplayer;

/**
 * Holds no activity reference. The handlers are static and receive only the result, cast to d.a_2.
 */
public final class MatchingResultCallback implements d.b_2 {
    public final int kind;

    public MatchingResultCallback(int kind) {
        this.kind = kind;
    }

    @Override // d.b_2
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                LiveTvSettingsActivity.onSettingsResult((d.a_2) obj);
                return;
            default:
                SettingsActivity.onMatchingResult((d.a_2) obj);
                return;
        }
    }
}
