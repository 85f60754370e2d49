/*
 * Holds a page position, offset and page info for a LauncherHomeFragment. When run, it passes them
 * to one of two static handlers chosen by mode.
 */
package com.brivetor.xtreamplayer.launcher;

public final class PageScrollRunnable implements Runnable {
    public final int mode;
    public final int position; public final LauncherHomeFragment fragment; public final LauncherHomeFragment.PageInfo pageInfo; public final int offset;

    public PageScrollRunnable(int position, LauncherHomeFragment fragment, LauncherHomeFragment.PageInfo pageInfo, int offset, int mode) {
        this.mode = mode;
        this.position = position;
        this.fragment = fragment;
        this.pageInfo = pageInfo;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // Mode 0 calls onScrollPageReady. Any other mode calls ScrollToPageCallback's
        // scheduleFocus with the same four arguments.
        switch (this.mode) {
            case 0:
                LauncherHomeFragment.onScrollPageReady(this.position, this.fragment, this.pageInfo, this.offset);
                return;
            default:
                ScrollToPageCallback.Companion.scheduleFocus(this.position, this.fragment, this.pageInfo, this.offset);
                return;
        }
    }
}
