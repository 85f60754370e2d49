/*
 * FileFilter for File.listFiles that accepts what RefreshEpgAction.Companion.isEpgCacheFile
 * accepts.
 */
package com.brivetor.xtreamplayer.touch;

import java.io.File;
import java.io.FileFilter;

public final class LiveTvFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return RefreshEpgAction.Companion.isEpgCacheFile(file);
    }
}
