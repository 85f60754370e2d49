/*
 * Deferred task that runs one LiveTvFragment action for one channel, chosen by caseIndex, so
 * callers can post channel work without a separate class per action. The twenty named cases
 * collapse onto four actions: opening full screen if visible, previewing and revealing, previewing
 * when idle, and refreshing the hero card. Several indexes share each action, so the index does
 * not map one to one onto a behaviour.
 */
package com.brivetor.xtreamplayer.fragments;

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

public final class ChannelTaskRunnable implements Runnable {
    public final LiveTvFragment fragment;
    public final ConsolidatedChannel channel;
    /**
     * Set once in the constructor, so the task runs the same branch however many times it is
     * posted or rerun.
     */
    public final int caseIndex;

    public ChannelTaskRunnable(LiveTvFragment fragment, ConsolidatedChannel channel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // caseIndex is fixed at construction. Values 0 to 19 select a named handler. Any other
        // value, including negatives and 20 or more, updates the hero card.
        switch (caseIndex) {
            // Indexes 0, 1, 2, 5, 7, 13 and 15 all call openFullscreenIfVisible.
            case 0:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 1:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 2:
                fragment.openFullscreenIfVisible(channel);
                break;
            // Indexes 3, 6, 9, 11, 14 and 17 all call previewAndReveal.
            case 3:
                fragment.previewAndReveal(channel);
                break;
            // Indexes 4, 8, 10, 12, 16 and 19 all call previewIfIdle.
            case 4:
                fragment.previewIfIdle(channel);
                break;
            case 5:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 6:
                fragment.previewAndReveal(channel);
                break;
            case 7:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 8:
                fragment.previewIfIdle(channel);
                break;
            case 9:
                fragment.previewAndReveal(channel);
                break;
            case 10:
                fragment.previewIfIdle(channel);
                break;
            case 11:
                fragment.previewAndReveal(channel);
                break;
            case 12:
                fragment.previewIfIdle(channel);
                break;
            case 13:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 14:
                fragment.previewAndReveal(channel);
                break;
            case 15:
                fragment.openFullscreenIfVisible(channel);
                break;
            case 16:
                fragment.previewIfIdle(channel);
                break;
            case 17:
                fragment.previewAndReveal(channel);
                break;
            // Index 18 does the same as the default branch, so editing one without the other makes
            // them diverge.
            case 18:
                fragment.updateHeroCardFromAdapter(channel);
                break;
            case 19:
                fragment.previewIfIdle(channel);
                break;
            default:
                fragment.updateHeroCardFromAdapter(channel);
                break;
        }
    }
}
