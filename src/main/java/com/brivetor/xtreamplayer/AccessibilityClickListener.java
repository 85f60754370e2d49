/*
 * Routes a view click to one of two static handlers on the accessibility screen, chosen by the
 * branch fixed at construction, so one class serves two buttons.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class AccessibilityClickListener implements View.OnClickListener {
    public final AccessibilityActivity activity;
    public final int branch;

    public AccessibilityClickListener(AccessibilityActivity accessibilityActivity, int branch) {
        this.branch = branch;
        activity = accessibilityActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0: AccessibilityActivity.openFontSizeSettings(activity, view);
                break;
            // Any branch other than 0, including negative or out-of-range values, closes the
            // screen.
            default: AccessibilityActivity.closeScreen(activity, view);
                break;
        }
    }
}
