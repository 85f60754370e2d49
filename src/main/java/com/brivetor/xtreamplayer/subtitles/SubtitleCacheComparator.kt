package com.brivetor.xtreamplayer.subtitles

import java.io.File
import java.util.Comparator

// Orders cached subtitle files from oldest to newest
private class SubtitleCacheComparator : Comparator<File> {
    /**
     * A missing file reports 0 for lastModified, so it sorts as oldest.
     */
    override fun compare(a: File, b: File): Int =
        compareValues(a.lastModified(), b.lastModified())
}
