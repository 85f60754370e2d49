/*
 * Runs one of six deferred hero-carousel actions for a single HeroCarouselActivity. These are
 * resetting the trailer web view, hiding the loading overlay, or a trailer transition such as
 * stopping on error, revealing the trailer or fading back to the backdrop.
 */
package com.brivetor.xtreamplayer;

/**
 * Indices 0-1 call HeroCarouselActivity directly. Indices 2-5 call handlers in
 * HeroCarouselTrailerJsBridge (the trailer bridge), and all receive the same activity.
 */
public final class HeroCarouselRunnable implements Runnable {
    public final int routeIndex;
    public final com.brivetor.xtreamplayer.HeroCarouselActivity activity;

    public HeroCarouselRunnable(com.brivetor.xtreamplayer.HeroCarouselActivity activity, int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Case 5 is the default, so any index outside 0 to 4, not only 5, fades to the backdrop
        // through fadeToBackdropOnNearEnd.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.HeroCarouselActivity.resetTrailerWebView(activity);
                return;
            case 1:
                com.brivetor.xtreamplayer.HeroCarouselActivity.hideLoadingOverlay(activity);
                return;
            case 2:
                com.brivetor.xtreamplayer.HeroCarouselTrailerJsBridge.stopTrailerOnError(activity);
                return;
            case 3:
                com.brivetor.xtreamplayer.HeroCarouselTrailerJsBridge.fadeToBackdropOnStateChange(activity);
                return;
            case 4:
                com.brivetor.xtreamplayer.HeroCarouselTrailerJsBridge.revealTrailer(activity);
                return;
            default:
                com.brivetor.xtreamplayer.HeroCarouselTrailerJsBridge.fadeToBackdropOnNearEnd(activity);
                return;
        }
    }
}
