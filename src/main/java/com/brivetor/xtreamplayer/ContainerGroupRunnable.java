/*
 * Holds a view group and one of two main container steps, to be run later by whatever executes
 * this Runnable.
 */
package com.brivetor.xtreamplayer;

import android.view.ViewGroup;

/**
 * Runnable that runs a {@link MainContainerActivity} container step, selected by {@code mode}.
 */
public final class ContainerGroupRunnable implements Runnable {
    public final int mode; // 0=finalizeContainerLayout, 1=setupContainerClickHandlers
    public final ViewGroup group;

    public ContainerGroupRunnable(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public void run() {
        // Mode 0 finalizes the container layout. Every other value, not only 1, sets up click
        // handlers on the same group.
        switch (mode) {
            case 0:
                MainContainerActivity.finalizeContainerLayout(group);
                break;
            default:
                MainContainerActivity.setupContainerClickHandlers(group);
                break;
        }
    }
}
