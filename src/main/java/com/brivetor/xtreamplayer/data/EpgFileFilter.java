/*
 * Wraps one of two EpgRepository file tests as a FileFilter; a kind of 0 picks the nested-file
 * test, and any other value picks the other test.
 */
package com.brivetor.xtreamplayer.data;

import java.io.File;
import java.io.FileFilter;

public final class EpgFileFilter implements FileFilter {
    // Selects which EpgRepository filter this instance applies
    public final int filterKind;

    public EpgFileFilter(int i) {
        this.filterKind = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.filterKind) {
            case 0:
                return EpgRepository.acceptNestedOnClear(file);
            default:
                return EpgRepository.acceptOnClear(file);
        }
    }
}
