/*
 * Shows rotating loading messages in a TextView with animated trailing dots. startAnimating builds
 * a LoadingAnimator and starts it; the animator posts two self-repeating runnables on a
 * main-thread handler, one adding a dot every 500 ms and one swapping the message every 7 s, and
 * both share the current message, dot count and running flag. Messages are drawn at random without
 * repeats until the whole list has been shown. The caller must keep the animator and call stop,
 * since the runnables repost themselves until then.
 */
package com.brivetor.xtreamplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

/**
 * Provides humorous rotating loading messages with a "..." animation
 * that cycles through 1 dot → 2 dots → 3 dots → 0 dots.
 */
public final class LoadingMessages {

    public static final LoadingMessages INSTANCE = new LoadingMessages();

    private static final List<String> messages = CollectionsKt.listOf(new String[]{
            "Loading\u2026 please do not breathe near the router",
            "Summoning the stream goblins",
            "Stealing signal from the neighbour's WiFi (allegedly)",
            "Applying duct tape to the stream",
            "Asking the satellites nicely",
            "Buffering\u2026 blame capitalism",
            "Please wait while we gaslight the server into working",
            "Your content is stuck in customs",
            "Loading\u2026 do NOT look away or it resets",
            "Downloading RAM",
            "Convincing the firewall you're not a threat",
            "Teaching the AI to feel emotions",
            "Politely asking the cloud for your stuff",
            "Routing your request via carrier pigeon",
            "Poking the server with a stick",
            "Your stream is evolving\u2026 do not press B",
            "Translating binary to entertainment",
            "Sending a search party for your data",
            "Locating your content in a parallel universe",
            "Shaking the internet tree for content",
            "Attempting to bribe the algorithm",
            "Not gonna lie\u2026 kinda forgot what I was doing",
            "Negotiating via email with Nigerian Prince"});

    private LoadingMessages() {
    }

    /**
     * Starts a looping "..." animation on the given TextView, cycling through
     * humorous loading messages. Returns a <see cref="LoadingAnimator"/> that can
     * be <see cref="LoadingAnimator.stop"/>ped to halt the animation.
     */
    public final LoadingAnimator startAnimating(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        LoadingAnimator animator = new LoadingAnimator(textView);
        animator.start();
        return animator;
    }

    public static final class LoadingAnimator {

        private final TextView textView;
        /**
         * Bound to the main looper, so both runnables run and touch the TextView on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private int dotCount;
        private String currentMessage = "";
        private final Set<Integer> usedIndices = new LinkedHashSet<>();

        public LoadingAnimator(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "textView");
            this.textView = textView;
        }

        private final Runnable ellipsisRunnable = new Runnable() {
            @Override
            public void run() {
                // A run already dequeued when stop is called exits here without reposting, which
                // ends the loop.
                if (!running) return;
                // Counts 1, 2, 3, 0 because the increment comes before display: a fresh message at
                // 0 dots shows one dot on the next tick, and a full cycle takes 2 s.
                dotCount = (dotCount + 1) % 4;
                textView.setText(currentMessage + StringsKt.repeat(".", dotCount));
                handler.postDelayed(this, 500L);
            }
        };
        private final Runnable messageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                pickNextMessage();
                handler.postDelayed(this, 7000L);
            }
        };

        private final void pickNextMessage() {
            // Once every index has been used, the set is cleared and a new round begins; the
            // message shown last may then be drawn again straight away.
            if (usedIndices.size() >= messages.size()) {
                usedIndices.clear();
            }
            int index;
            // Draws repeat until an unused index turns up, so the last pick of a round may take
            // many draws.
            do {
                // Random index that has not been shown in the current cycle
                IntRange indices = CollectionsKt.getIndices(messages);
                Random defaultRandom = Random.Default;
                index = RangesKt.random(indices, defaultRandom);
            } while (usedIndices.contains(index));
            usedIndices.add(index);
            // Trailing dots, ellipsis characters and spaces are stripped so the animated dots
            // never stack on punctuation already in the text.
            String replaceChars = StringsKt.trimEnd(
                    messages.get(index), '.', '\u2026', ' ');
            this.currentMessage = replaceChars;
            this.dotCount = 0;
            this.textView.setText(replaceChars);
        }

        /** Starts the animation. */
        public final void start() {
            running = true;
            pickNextMessage();
            handler.post(ellipsisRunnable);
            // The first swap comes after 3.5 s, half the usual 7 s, so the opening message is
            // replaced sooner than later ones.
            handler.postDelayed(messageRunnable, 3500L);
        }

        /** Halts the animation and removes all pending callbacks. */
        public final void stop() {
            running = false;
            handler.removeCallbacks(ellipsisRunnable);
            handler.removeCallbacks(messageRunnable);
        }
    }
}
