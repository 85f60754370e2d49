/*
 * Acts on the SplashActivity captured at construction. Action 0 forces navigation when the video
 * times out, and any other value navigates to the destination.
 */
package com.brivetor.xtreamplayer;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int action;

    public SplashRunnable(SplashActivity splashActivity, int action) {
        this.action = action;
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                SplashActivity.forceNavigationOnVideoTimeout(this.activity);
                return;
            default:
                SplashActivity.runNavigateToDestination(this.activity);
                return;
        }
    }
}
