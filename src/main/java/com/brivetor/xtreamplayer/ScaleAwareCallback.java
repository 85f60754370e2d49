package com.brivetor.xtreamplayer;

/**
 * Kind 0 needs a LiveTvSettingsActivity and any other kind a SettingsActivity. A mismatch throws
 * ClassCastException when the result arrives.
 */
public final class ScaleAwareCallback implements d.b_2 {
    public final ScaleAwareActivity activity;
    public final int kind;

    public ScaleAwareCallback(ScaleAwareActivity scaleAwareActivity, int kind) {
        this.kind = kind;
        this.activity = scaleAwareActivity;
    }

    @Override // d.b_2
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                LiveTvSettingsActivity.onBackupResult((LiveTvSettingsActivity) this.activity, (d.a_2) obj);
                return;
            default:
                SettingsActivity.onLocationResult((SettingsActivity) this.activity, (d.a_2) obj);
                return;
        }
    }
}
