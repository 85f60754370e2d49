package com.brivetor.xtreamplayer;

/**
 * Holds no activity reference. The handlers are static and receive only the result, cast to ActivityResult.
 */
public final class MatchingResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;

    public MatchingResultCallback(int kind) {
        this.kind = kind;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                LiveTvSettingsActivity.onSettingsResult((androidx.activity.result.ActivityResult) result);
                return;
            default:
                SettingsActivity.onMatchingResult((androidx.activity.result.ActivityResult) result);
                return;
        }
    }
}
