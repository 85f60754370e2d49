/*
 * Stores RMS values per millisecond timestamp behind a private lock. The audio processor writes
 * through addEnergy, while readers take copies with snapshot or check coverage with durationMs and
 * hasEnoughData.
 */
package com.brivetor.xtreamplayer.subtitles;

import java.util.TreeMap;

/** Thread-safe store of frame energies keyed by timestamp in milliseconds. */
public final class SpeechEnergyCollector {
    private final TreeMap<Long, Float> energyMap = new TreeMap<>();
    private final Object lock = new Object();

    public final void addEnergy(long timestampMs, float energy) {

        synchronized(this.lock) {
            // put replaces any value already at that timestamp, so audio replayed after seeking
            // back overwrites the older frames.
            this.energyMap.put(Long.valueOf(timestampMs), Float.valueOf(energy));
        }
    }

    public final void clear() {

        synchronized(this.lock) {
            this.energyMap.clear();
        }
    }

    public final long durationMs() {

        synchronized(this.lock) {
            if (this.energyMap.isEmpty()) {
                return 0L;
            }
            long longValue = this.energyMap.lastKey().longValue();
            Long firstKey = this.energyMap.firstKey();
            // This is the span between the first and last keys, not the sum of the frames, so gaps
            // left by seeks count toward it.
            return longValue - firstKey.longValue();
        }
    }

    public final boolean hasEnoughData() {
        // Example: keys 0 and 29990 give 29990, so the result is false; a key at 30000 or later
        // makes it true.
        return durationMs() >= 30000;
    }

    public final TreeMap<Long, Float> snapshot() {

        TreeMap<Long, Float> treeMap;
        synchronized(this.lock) {
            // The copy lets the caller iterate without holding the lock while addEnergy keeps
            // writing.
            treeMap = new TreeMap<>(this.energyMap);
        }
        return treeMap;
    }
}
