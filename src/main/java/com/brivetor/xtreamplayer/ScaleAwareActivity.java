/*
 * Wraps the context with UiScaleManager, remembers the text scale the screen was built with, and
 * recreates on resume when that scale has since moved by more than 0.01, unless
 * skipTextScaleRecreate is set. On devices that are not touch-first it also requests a fixed
 * orientation before the base onCreate runs.
 */
package com.brivetor.xtreamplayer;

import android.content.Context;
import android.os.Bundle;

import com.brivetor.xtreamplayer.utils.DeviceProfile;

import androidx.appcompat.app.AppCompatActivity;

public class ScaleAwareActivity extends AppCompatActivity {
    private float appliedTextScale = 1.0f;
    private boolean skipTextScaleRecreate;

    private final void applyOrientationPolicy() {
        if (DeviceProfile.INSTANCE.isTouchFirst(this)) {
            return;
        }
        if (getRequestedOrientation() != 6) {
            setRequestedOrientation(6);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        if (context == null) {
            super.attachBaseContext(null);
            return;
        }
        UiScaleManager uiScaleManager = UiScaleManager.INSTANCE;
        this.appliedTextScale = uiScaleManager.getTextScale(context);
        super.attachBaseContext(uiScaleManager.wrapContext(context));
    }

    public final boolean getSkipTextScaleRecreate() {
        return this.skipTextScaleRecreate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        applyOrientationPolicy();
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.skipTextScaleRecreate) {
            return;
        }
        // Rebuild the screen when the text scale changed while it was in the background
        float textScale = UiScaleManager.INSTANCE.getTextScale(this);
        // A change from 1.0 to 1.15 differs by 0.15 and recreates, while 1.0 to 1.005 does not, so
        // tiny float differences are ignored.
        if (Math.abs(textScale - this.appliedTextScale) > 0.01f) {
            this.appliedTextScale = textScale;
            recreate();
        }
    }

    public final void setSkipTextScaleRecreate(boolean skipTextScaleRecreate) {
        this.skipTextScaleRecreate = skipTextScaleRecreate;
    }
}
