/*
 * Applies a stored navigation index to MainContainerActivity: action 0 selects the item at value
 * and any other action focuses it. Note that the constructor takes value before action.
 */
package com.brivetor.xtreamplayer;

public final class MainContainerRunnable implements Runnable {
    public final MainContainerActivity activity;
    public final int action;
    public final int value;

    public MainContainerRunnable(MainContainerActivity mainContainerActivity, int value, int action) {
        this.action = action;
        this.activity = mainContainerActivity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MainContainerActivity.selectNavigationItem(this.activity, this.value);
                return;
            default:
                MainContainerActivity.focusNavigationItem(this.activity, this.value);
                return;
        }
    }
}
