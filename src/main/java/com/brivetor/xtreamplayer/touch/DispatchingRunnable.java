/*
 * Runnable that can be posted to run a deferred step for one of three activities, chosen by the
 * selector.
 */
package com.brivetor.xtreamplayer.touch;

import androidx.appcompat.app.AppCompatActivity;

/** Runnable that forwards to the task chosen by {@code selector}. */
public final class DispatchingRunnable implements Runnable {
    public final int selector;
    public final AppCompatActivity target;

    public DispatchingRunnable(AppCompatActivity target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // 0 is the category order save, 1 the manage categories save, and any other value
                // the posted settings task. The target must be of the matching activity type.
                TouchCategoriesOrderActivity.onSaveRunnable((TouchCategoriesOrderActivity) this.target);
                break;
            case 1:
                TouchManageCategoriesActivity.runSaveRunnable((TouchManageCategoriesActivity) this.target);
                break;
            default:
                TouchSettingsActivity.runPostedTask((TouchSettingsActivity) this.target);
                break;
        }
    }
}
