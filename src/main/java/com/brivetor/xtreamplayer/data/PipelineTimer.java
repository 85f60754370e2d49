/*
 * Holds one shared start time and formats how long ago it was set as a log tag. If start was never
 * called the start time is 0, so elapsed returns the current epoch time.
 */
package com.brivetor.xtreamplayer.data;

import com.brivetor.xtreamplayer.CommonUtils;

import java.util.Arrays;

public final class PipelineTimer {
    private static volatile long startTime;
    public static final PipelineTimer INSTANCE = new PipelineTimer();

    private PipelineTimer() {
    }

    public static final void start() {
        setStartTime(System.currentTimeMillis());
    }

    public static final long elapsed() {
        return System.currentTimeMillis() - getStartTime();
    }

    public static final String t() {
        long ms = elapsed();
        // Under 10 s it prints whole milliseconds, 2500 giving "T+2500ms"; from 10 s on it prints
        // seconds to one decimal, 12345 giving "T+12.3s", with the default locale's decimal mark.
        return ms < 10000 ? "T+" + ms + "ms" : CommonUtils.concatThree("T+", String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(ms / 1000.0d)}, 1)), "s");
    }

    public static final long getStartTime() {
        return startTime;
    }

    public static final void setStartTime(long startTime) {
        PipelineTimer.startTime = startTime;
    }
}
