/*
 * Lets one FileFilter class stand in for several EPG file tests; accept returns whichever check
 * the mode selects.
 */
package com.brivetor.xtreamplayer;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that delegates to one of several EPG file checks, selected by {@code mode}.
 */
public final class EpgFileFilter implements FileFilter {
    public final int mode;

    public EpgFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File f) {
        // Modes 0 to 3 each name one check. Mode 4 and any out-of-range value fall back to
        // acceptCachedFile. The check's boolean is returned unchanged.
        switch (mode) {
            case 0:
                return IsEpgDbFileKt.isEpgDbFile(f);
            case 1:
                return LoadingActivity.acceptEpgFile(f);
            case 2:
                return LoadingActivity.acceptSavedEpgFile(f);
            case 3:
                return RefreshEpgAction.Companion.acceptEpgCacheFile(f);
            default:
                return LoadingActivity.acceptCachedFile(f);
        }
    }
}
