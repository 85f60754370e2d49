/*
 * Holds a ScaleAwareActivity and casts it according to kind. Kind 0 needs a LiveTvSettingsActivity
 * for the backup result, and any other kind needs a SettingsActivity for the location result.
 * Pairing a kind with the wrong activity type throws ClassCastException when the result arrives.
 */
package com.brivetor.xtreamplayer;

public final class ScaleAwareCallback implements androidx.activity.result.ActivityResultCallback {
    public final ScaleAwareActivity activity;
    public final int kind;

    public ScaleAwareCallback(ScaleAwareActivity scaleAwareActivity, int kind) {
        this.kind = kind;
        this.activity = scaleAwareActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                LiveTvSettingsActivity.onBackupResult((LiveTvSettingsActivity) this.activity, (androidx.activity.result.ActivityResult) result);
                return;
            default:
                SettingsActivity.onLocationResult((SettingsActivity) this.activity, (androidx.activity.result.ActivityResult) result);
                return;
        }
    }
}
