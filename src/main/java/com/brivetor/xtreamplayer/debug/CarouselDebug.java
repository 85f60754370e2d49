/*
 * Gathers carousel performance counters: adapter bind time, database call time, Glide loads, focus
 * and scroll events, and Choreographer frame intervals. Every recorder is a no-op while ENABLED is
 * false, and the timing wrappers then simply run their block. Counters are static atomics, so
 * recorders may run on any thread; once a second a main-thread ticker snapshots and resets them
 * into a summary that it logs and shows in an optional HUD. ENABLED must be true before start or
 * attachHud is called. The frame callback and the ticker each reschedule themselves and stop,
 * clearing their installed flags, on their first run after ENABLED turns false, so a later start
 * reinstalls them.
 */
package com.brivetor.xtreamplayer.debug;


import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.functions.Function0;

public final class CarouselDebug {

    /**
     * Adds debug lines for fast binds, DB calls, focus and scroll events. It is volatile so a
     * toggle on the main thread is seen by recorders on other threads.
     */
    private static volatile boolean VERBOSE = false;
    private static volatile boolean HUD_ENABLED = false;

    private CarouselDebug() {}

    // Long-press on the HUD toggles verbose logging.
    public static boolean toggleVerbose(android.view.View v) {
        VERBOSE = !VERBOSE;
        android.util.Log.i(TAG, "VERBOSE=" + VERBOSE);
        return true;
    }

    public static final String TAG = "CarouselDbg";

    /**
     * Static state is also reached through this instance, as in GlideRequestListener's
     * INSTANCE.getENABLED().
     */
    public static final CarouselDebug INSTANCE = new CarouselDebug();

    /**
     * Binds of 8 ms or more log a warning. Frame intervals of 20 ms or more count as drops, for
     * example 25 ms, but only intervals of 50 ms or more are logged.
     */
    public static final long BIND_WARN_MS  = 8;
    public static final long FRAME_DROP_MS = 20;

    private static final AtomicInteger bindCount   = new AtomicInteger();
    private static final AtomicLong    bindTotalNs = new AtomicLong();
    private static final AtomicLong    bindMaxMs   = new AtomicLong();

    private static final AtomicInteger glideStarted   = new AtomicInteger();
    /**
     * These are package-private so GlideRequestListener can update them directly.
     */
    static final AtomicInteger glideCompleted = new AtomicInteger();
    static final AtomicInteger glideInFlight  = new AtomicInteger();
    static final AtomicLong    glideMaxMs     = new AtomicLong();

    private static final AtomicInteger focusEvents = new AtomicInteger();
    private static final AtomicLong    scrollDyAccum = new AtomicLong();

    private static final AtomicInteger dbCount   = new AtomicInteger();
    private static final AtomicLong    dbTotalNs = new AtomicLong();
    private static final AtomicLong    dbMaxMs   = new AtomicLong();

    private static final AtomicInteger droppedFrames = new AtomicInteger();
    private static final AtomicInteger totalFrames   = new AtomicInteger();
    private static final AtomicLong    frameMaxMs    = new AtomicLong();
    /**
     * A value of 0 means no previous frame has been seen yet. This field and frameInstalled are
     * plain fields, read and written by the installer and the frame callback.
     */
    private static long lastFrameNs = 0L;

    private static volatile boolean ENABLED = false;
    private static boolean frameInstalled = false;

    public static boolean getENABLED()      { return ENABLED; }
    public static void setENABLED(boolean v){ ENABLED = v; }

    public static boolean getHUD_ENABLED()       { return HUD_ENABLED; }
    public static void setHUD_ENABLED(boolean v){ HUD_ENABLED = v; }

    public static boolean getVERBOSE()      { return VERBOSE; }
    public static void setVERBOSE(boolean v){ VERBOSE = v; }

    // Measures the interval between frames and counts the slow ones; stops itself once disabled.
    private static final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override public void doFrame(long frameTimeNs) {
            if (!ENABLED) {
                frameInstalled = false;
                return;
            }
            // The first frame after installation has no earlier timestamp, so it only seeds
            // lastFrameNs.
            if (lastFrameNs != 0L) {
                // Integer division truncates: frames 16.6 ms apart give 16, which is not a drop,
                // while 33 ms gives 33, which is a drop.
                final long dtMs = (frameTimeNs - lastFrameNs) / 1_000_000L;
                totalFrames.incrementAndGet();
                if (dtMs > frameMaxMs.get()) frameMaxMs.set(dtMs);
                if (dtMs >= FRAME_DROP_MS) {
                    droppedFrames.incrementAndGet();
                    if (dtMs >= 50) {
                        android.util.Log.w(TAG + "/FRAME", "Long frame: " + dtMs + "ms");
                    }
                }
            }
            lastFrameNs = frameTimeNs;
            // A frame callback fires only once, so it must be reposted on every frame to keep
            // measuring.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public static void start() {
        if (!ENABLED) return;
        // Choreographer.getInstance is per-thread and needs a Looper, so start belongs on the main
        // thread.
        installFrameMeter();
        // attachHud shares this flag, so the ticker is scheduled at most once however many callers
        // start it.
        if (!hudTickerInstalled) {
            hudTickerInstalled = true;
            mainHandler.postDelayed(hudTicker, 1000);
            android.util.Log.i(TAG + "/SNAP", "ticker started");
        }
    }

    private static void installFrameMeter() {
        if (frameInstalled) return;
        frameInstalled = true;
        // Resetting here stops the first frame after a reinstall from being measured against a
        // stale timestamp that spans the disabled gap.
        lastFrameNs = 0L;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public static void timeBind(@NonNull String tag, int position, @NonNull Function0 block) {
        // If the block throws, nothing is recorded and the exception propagates.
        if (!ENABLED) { block.invoke(); return; }
        long t0 = SystemClock.elapsedRealtimeNanos();
        block.invoke();
        long dt = SystemClock.elapsedRealtimeNanos() - t0;
        recordBind(tag, position, dt);
    }

    @SuppressWarnings("unchecked")
    public static <T> T timeDb(@NonNull String tag, @NonNull Function0 block) {
        // The result is cast unchecked, so the caller's T must match what the block returns, or a
        // ClassCastException surfaces where the result is used.
        if (!ENABLED) return (T) block.invoke();
        long t0 = SystemClock.elapsedRealtimeNanos();
        Object result = block.invoke();
        long dt = SystemClock.elapsedRealtimeNanos() - t0;
        recordDb(tag, dt);
        return (T) result;
    }

    public static void recordBind(@NonNull String tag, int position, long nanos) {
        if (!ENABLED) return;
        bindCount.incrementAndGet();
        bindTotalNs.addAndGet(nanos);
        long ms = nanos / 1_000_000L;
        // This compare-and-set loop only ever raises the maximum. For example, with prev 5 and ms
        // 9 it tries CAS(5, 9); if another thread stored 12 meanwhile, the CAS fails, it rereads
        // 12, and it exits because 9 is not greater than 12.
        for (long prev = bindMaxMs.get(); ms > prev && !bindMaxMs.compareAndSet(prev, ms); prev = bindMaxMs.get()) {}
        // ms is truncated, so a 7.9 ms bind counts as 7 and does not warn.
        if (ms >= BIND_WARN_MS) {
            android.util.Log.w(TAG + "/BIND", new StringBuilder("SLOW ").append(tag).append(" pos=").append(position).append(" took ").append(ms).append("ms").toString());
        } else if (VERBOSE) {
            android.util.Log.d(TAG + "/BIND", tag + " pos=" + position + " took " + ms + "ms");
        }
    }

    public static <T> RequestListener glideListener(@NonNull String label) {
        // The clock starts when the listener is created, so the measured time includes any wait
        // before Glide begins loading.
        final long start = SystemClock.elapsedRealtimeNanos();
        // This flag is shared with the listener so that only the first completion callback updates
        // the counters.
        final AtomicBoolean finished = new AtomicBoolean(false);
        if (ENABLED) {
            glideStarted.incrementAndGet();
            glideInFlight.incrementAndGet();
        }
        return new GlideRequestListener(finished, start, label);
    }

    public static void recordDb(@NonNull String tag, long nanos) {
        if (!ENABLED) return;
        dbCount.incrementAndGet();
        dbTotalNs.addAndGet(nanos);
        long ms = nanos / 1_000_000L;
        for (long prev = dbMaxMs.get(); ms > prev && !dbMaxMs.compareAndSet(prev, ms); prev = dbMaxMs.get()) {}
        // DB calls of 16 ms or more always warn; shorter ones log only when verbose.
        if (ms >= 16L) {
            android.util.Log.w(TAG + "/DB", "SLOW " + tag + " took " + ms + "ms (UI thread!)");
        } else if (VERBOSE) {
            android.util.Log.d(TAG + "/DB", tag + " took " + ms + "ms");
        }
    }

    public static void onFocus(@NonNull String tag, boolean hasFocus, int position) {
        if (!ENABLED) return;
        focusEvents.incrementAndGet();
        if (VERBOSE) android.util.Log.d(TAG + "/FOCUS", tag + " pos=" + position + " focus=" + hasFocus);
    }

    public static void onScroll(@NonNull String tag, int dx, int dy) {
        if (!ENABLED) return;
        // dy is summed with its sign, so scrolling 100 down and then 100 up nets 0.
        scrollDyAccum.addAndGet(dy);
        if (VERBOSE) android.util.Log.d(TAG + "/SCROLL", tag + " dx=" + dx + " dy=" + dy);
    }

    public static void onScrollStateChanged(@NonNull String tag, int state) {
        if (!ENABLED) return;
        // RecyclerView scroll states map to short labels, and any other value prints as the number
        // followed by "?".
        String s = state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE ? "IDLE"
                : state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING ? "DRAG"
                : state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING ? "SETTLE"
                : (state + "?");
        android.util.Log.d(TAG + "/SCROLL", tag + " state=" + s);
    }

    public static void mark(@NonNull String feature, @NonNull String msg) {
        if (!ENABLED) return;
        android.util.Log.i(TAG + "/" + feature, msg);
    }

    // Returns the stats gathered since the last call and resets the counters.
    private static String snapshotAndReset() {
        // Each getAndSet reads and zeroes one counter atomically, but the counters are reset one
        // after another, so an event recorded during the snapshot may land in this window or the
        // next.
        int b = bindCount.getAndSet(0);
        long bt = bindTotalNs.getAndSet(0L);
        long bm = bindMaxMs.getAndSet(0L);
        int gs = glideStarted.getAndSet(0);
        int gc = glideCompleted.getAndSet(0);
        // In-flight is a live gauge of open requests, so it is read but never reset.
        int gi = glideInFlight.get();
        long gm = glideMaxMs.getAndSet(0L);
        int fe = focusEvents.getAndSet(0);
        long sd = scrollDyAccum.getAndSet(0L);
        int dc = dbCount.getAndSet(0);
        long dt = dbTotalNs.getAndSet(0L);
        long dm = dbMaxMs.getAndSet(0L);
        int drp = droppedFrames.getAndSet(0);
        int tf = totalFrames.getAndSet(0);
        long fm = frameMaxMs.getAndSet(0L);

        // The zero guard avoids dividing by zero. For example, 4 binds totalling 20,000,000 ns
        // give 20.0 / 4 = 5.0 ms.
        double avgB = b > 0 ? (bt / 1_000_000.0) / b : 0;
        double avgD = dc > 0 ? (dt / 1_000_000.0) / dc : 0;
        // "FPS" is the number of frame intervals counted since the last snapshot, roughly one
        // second because the ticker runs every 1000 ms.
        StringBuilder sb = new StringBuilder("FPS ").append(tf).append("/s  drops ").append(drp).append("  maxFrame ").append(fm).append("ms\n").append("BIND ").append(b).append(" avg ").append(String.format("%.1f", avgB)).append("ms max ").append(bm).append("ms\n").append("GLIDE +").append(gs).append(" -").append(gc).append(" inFlight ").append(gi);
        sb.append(" max ").append(gm).append("ms\nFOCUS ");
        sb.append(fe).append("  SCROLL Σdy=").append(sd).append("\n").append("DB ").append(dc).append(" avg ").append(String.format("%.1f", avgD)).append("ms max ");
        return sb.append(dm).append("ms").toString();
    }

    private static boolean hudTickerInstalled = false;

    // Logs the stats once a second and shows them in the HUD while enabled.
    private static final Runnable hudTicker = new Runnable() {
        @Override public void run() {
            if (!ENABLED) {
                hudTickerInstalled = false;
                return;
            }
            // The ticker stops itself above when disabled and clears its flag, so start or
            // attachHud can reschedule it.
            String snap = INSTANCE.snapshotAndReset();
            // Newlines become separators so the whole snapshot fits on one log line.
            android.util.Log.i(TAG + "/SNAP", snap.replace("\n", " | "));
            if (hudTextView != null) hudTextView.setText(snap);
            mainHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Posting to the main looper means the HUD's setText always runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only one HUD receives updates. Attaching another replaces this reference, and the earlier
     * view stops changing.
     */
    private static android.widget.TextView hudTextView = null;

    public static android.view.View attachHud(@NonNull android.view.ViewGroup parent, @NonNull String label) {
        // Returns null unless both flags are on; detachHud accepts that null.
        if (!ENABLED || !HUD_ENABLED) return null;
        installFrameMeter();

        android.content.Context ctx = parent.getContext();

        android.widget.TextView tv = new android.widget.TextView(ctx);
        tv.setBackgroundColor(0xCC000000);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(11f);
        tv.setTypeface(android.graphics.Typeface.MONOSPACE);
        tv.setPadding(16, 12, 16, 12);
        tv.setText(label + "\nwarming up…");
        tv.setClickable(true);
        tv.setLongClickable(true);
        // A tap toggles alpha between 0 and 1. The hidden view stays clickable, so a second tap
        // shows it again.
        tv.setOnClickListener(v -> tv.setAlpha(tv.getAlpha() > 0f ? 0f : 1f));
        tv.setOnLongClickListener(new HudLongClickListener());

        // The text view sits in the top-end corner with 24 px margins inside a full-size
        // FrameLayout wrapper.
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
        lp.topMargin = 24;
        lp.rightMargin = 24;

        android.widget.FrameLayout wrapper = new android.widget.FrameLayout(ctx);
        wrapper.setBackground(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The wrapper is transparent and neither clickable nor focusable, so only the text view
        // itself handles input.
        wrapper.setClickable(false);
        wrapper.setFocusable(false);
        wrapper.setFocusableInTouchMode(false);
        wrapper.addView(tv, lp);

        android.view.ViewGroup.LayoutParams wlp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(wrapper, wlp);

        // Blocking descendant focus keeps D-pad navigation off the HUD. The high elevation draws
        // the wrapper above its siblings.
        wrapper.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wrapper.setElevation(100f);

        hudTextView = tv;
        if (!hudTickerInstalled) {
            hudTickerInstalled = true;
            mainHandler.postDelayed(hudTicker, 1000);
        }
        android.util.Log.i(TAG + "/FRAG", "HUD attached for " + label);
        return wrapper;
    }

    public static void detachHud(@Nullable android.view.View wrapper) {
        if (wrapper == null) return;
        android.view.ViewParent vp = wrapper.getParent();
        if (vp instanceof android.view.ViewGroup) ((android.view.ViewGroup) vp).removeView(wrapper);
        // The reference is cleared only when the HUD belongs to this wrapper, so detaching an
        // older wrapper leaves a newer HUD updating. The ticker keeps running either way.
        if (hudTextView != null && hudTextView.getParent() == wrapper) {
            hudTextView = null;
        } else if (wrapper instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) wrapper).indexOfChild(hudTextView) >= 0) {
            hudTextView = null;
        }
        android.util.Log.i(TAG + "/FRAG", "HUD detached");
    }

}
