/*
 * Fills an apps container with one of two main container routines, deferred until the Runnable
 * runs. The mode is not passed in; it comes from which constructor the caller picks.
 */
package com.brivetor.xtreamplayer;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Runnable that fills an apps container; the constructor used decides which
 * {@link MainContainerActivity} handler runs.
 */
public final class ContainerLayoutRunnable implements Runnable {
    public final int mode;
    public final ViewGroup container;
    public final FrameLayout frame;

    /**
     * Putting the frame first selects mode 0, the layout-based fill. The two overloads differ only
     * in parameter order, so swapping the arguments silently changes the routine.
     */
    public ContainerLayoutRunnable(FrameLayout frame, ViewGroup container) {
        this.mode = 0;
        this.frame = frame;
        this.container = container;
    }

    /**
     * Putting the container first selects mode 1, the standard fill.
     */
    public ContainerLayoutRunnable(ViewGroup container, FrameLayout frame) {
        this.mode = 1;
        this.container = container;
        this.frame = frame;
    }

    @Override
    public void run() {
        // Both branches pass the container first and the frame second, whichever order the
        // constructor took them in.
        switch (mode) {
            case 0: {
                final FrameLayout frame = this.frame;
                MainContainerActivity.populateAppsContainerFromLayout(container, frame);
                break;
            }
            default: {
                MainContainerActivity.populateStandardAppsContainer(container, this.frame);
                break;
            }
        }
    }
}
