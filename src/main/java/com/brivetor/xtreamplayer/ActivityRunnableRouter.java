/*
 * Runs one of ten deferred UI actions when posted, picked by the route index given at
 * construction. The single target object is cast at run time to what that action needs, so a
 * target of the wrong type fails with ClassCastException only when run executes, not when the
 * runnable is built or posted.
 */
package com.brivetor.xtreamplayer;

public final class ActivityRunnableRouter implements Runnable {
    public final int routeIndex;
    public final Object target;

    public ActivityRunnableRouter(int routeIndex, Object target) {
        this.routeIndex = routeIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 1 and 2 call instance methods on the cast target directly, while the others pass
        // it to static handlers. Any index outside 0 to 8 reaches the SettingsActivity default.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.CategoriesOrderActivity.runSaveRunnable((com.brivetor.xtreamplayer.CategoriesOrderActivity) target);
                return;
            case 1:
                ((com.brivetor.xtreamplayer.ChannelMatchingActivity) target).finish();
                return;
            case 2:
                ((com.brivetor.xtreamplayer.LoginActivity) target).generateDeviceCodeFromServer();
                return;
            case 3:
                com.brivetor.xtreamplayer.MainContainerActivity.refreshSeekBar((android.widget.SeekBar) target);
                return;
            case 4:
                com.brivetor.xtreamplayer.ManageCategoriesActivity.runPendingUpdate((com.brivetor.xtreamplayer.ManageCategoriesActivity) target);
                return;
            case 5:
                com.brivetor.xtreamplayer.MoviePlayerActivity.updateScrollView((android.widget.ScrollView) target);
                return;
            case 6:
                com.brivetor.xtreamplayer.MoviePlayerActivity.EpisodeCarouselAdapter.hideInfoPanel((com.brivetor.xtreamplayer.MoviePlayerActivity.EpisodeCarouselAdapter.ViewHolder) target);
                return;
            case 7:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.animateWizardLayout((android.widget.LinearLayout) target);
                return;
            case 8:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.revealProfilePicker((com.brivetor.xtreamplayer.ProfileSelectionActivity) target);
                return;
            default:
                com.brivetor.xtreamplayer.SettingsActivity.resumeSpinnerEvents((com.brivetor.xtreamplayer.SettingsActivity) target);
                return;
        }
    }
}
