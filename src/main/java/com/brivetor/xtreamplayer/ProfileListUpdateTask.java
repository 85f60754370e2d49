/*
 * Wraps one of two deferred avatar list actions, scrolling to the selected avatar or focusing an
 * avatar page, as a Runnable. It holds a RecyclerView, a shared IntRef and the item list. Posting
 * it lets the action run after the list has laid out.
 */
package com.brivetor.xtreamplayer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ProfileListUpdateTask implements Runnable {
    public final RecyclerView recyclerView;
    /**
     * A shared Kotlin IntRef, so the value the handler reads is whatever another holder last
     * wrote, not a copy taken here.
     */
    public final kotlin.jvm.internal.Ref.IntRef callback;
    public final List items;
    public final int branch;

    /**
     * The parameter order selects the branch: RecyclerView first gives branch 0, which scrolls to
     * the selected avatar.
     */
    public ProfileListUpdateTask(RecyclerView recyclerView, kotlin.jvm.internal.Ref.IntRef callbackRef, List list) {
        branch = 0;
        this.recyclerView = recyclerView;
        callback = callbackRef;
        items = list;
    }

    /**
     * IntRef first gives branch 1, which focuses an avatar page; the stored values are the same.
     */
    public ProfileListUpdateTask(kotlin.jvm.internal.Ref.IntRef callbackRef, List list, RecyclerView recyclerView) {
        branch = 1;
        callback = callbackRef;
        items = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: ProfileSelectionActivity.scrollToSelectedAvatar(recyclerView, callback, items);
                break;
            default: ProfileSelectionActivity.focusAvatarPage(recyclerView, callback, items);
                break;
        }
    }
}
