/*
 * Bundles the movie player's deferred actions into one Runnable type. Each instance holds the
 * player activity and an int naming one static action. Its run method calls that action, which
 * covers overlay fades and hides, focus restore, the speed indicator, status checks, thumbnail
 * capture, progress ticks and pending actions.
 */
package com.brivetor.xtreamplayer;

/**
 * Runnable that performs one of several {@link MoviePlayerActivity} actions, selected by {@code mode}.
 */
public final class MoviePlayerActionRunnable implements Runnable {
    /**
     * Values 0 to 11 pick a named action, and 12 or any other value runs onPendingAction.
     */
    public final int mode;
    public final MoviePlayerActivity activity;

    public MoviePlayerActionRunnable(MoviePlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 and 1 act on the classification overlay. Modes 5 to 7 are three separate overlay
        // dismiss paths, each a distinct method, so they are not interchangeable.
        switch (mode) {
            case 0:
                MoviePlayerActivity.fadeOutClassificationOverlay(activity);
                break;
            case 1:
                MoviePlayerActivity.hideClassificationOverlay(activity);
                break;
            case 2:
                MoviePlayerActivity.focusVideoSettingsOverlay(activity);
                break;
            case 3:
                MoviePlayerActivity.onDeferredUpdate(activity);
                break;
            case 4:
                MoviePlayerActivity.onProgressTick(activity);
                break;
            case 5:
                MoviePlayerActivity.onOverlayTimeout(activity);
                break;
            case 6:
                MoviePlayerActivity.dismissOverlay(activity);
                break;
            case 7:
                MoviePlayerActivity.runHideOverlay(activity);
                break;
            case 8:
                MoviePlayerActivity.onFocusRestore(activity);
                break;
            case 9:
                MoviePlayerActivity.hideSpeedIndicator(activity);
                break;
            case 10:
                MoviePlayerActivity.onStatusCheck(activity);
                break;
            case 11:
                MoviePlayerActivity.runThumbnailCapture(activity);
                break;
            // Covers 12 and every unlisted value, so a wrong mode here runs onPendingAction and
            // does not fail.
            default:
                MoviePlayerActivity.onPendingAction(activity);
                break;
        }
    }
}
