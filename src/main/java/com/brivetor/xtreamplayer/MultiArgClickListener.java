/*
 * Dispatches a click with five stored arguments to one of five handlers: four in
 * ProfileSelectionActivity's wizard and one for episode download options. The wizard handlers
 * share one argument shape, which is the activity, a Kotlin IntRef, a List, a LinearLayout and a
 * Function1, then the view. Because the IntRef is a mutable box, any listeners built with the same
 * IntRef see the new value if a handler changes it.
 */
package com.brivetor.xtreamplayer;

import android.widget.LinearLayout;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class MultiArgClickListener implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The index is the last constructor argument here, after all five objects.
     */
    public MultiArgClickListener(Object first, Object second, Object third, Object fourth, Object fifth, int routeIndex) {
        this.routeIndex = routeIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 4 and any other value outside 0 to 3 reach
        // EpisodeQualityAdapter.handleOptionClick, which expects a different shape. It takes
        // ShowDetailsActivity, an episode item, a download option, a Function0 and an
        // android.app.AlertDialog, not the appcompat one.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardNextClick((com.brivetor.xtreamplayer.ProfileSelectionActivity) first, (kotlin.jvm.internal.Ref.IntRef) second, (List) third, (LinearLayout) fourth, (kotlin.jvm.functions.Function1) fifth, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardAvatarNextClick((com.brivetor.xtreamplayer.ProfileSelectionActivity) first, (kotlin.jvm.internal.Ref.IntRef) second, (List) third, (LinearLayout) fourth, (kotlin.jvm.functions.Function1) fifth, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.handleWizardNavigation((com.brivetor.xtreamplayer.ProfileSelectionActivity) first, (kotlin.jvm.internal.Ref.IntRef) second, (List) third, (LinearLayout) fourth, (kotlin.jvm.functions.Function1) fifth, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.handlePageFlipClick((com.brivetor.xtreamplayer.ProfileSelectionActivity) first, (kotlin.jvm.internal.Ref.IntRef) second, (List) third, (LinearLayout) fourth, (kotlin.jvm.functions.Function1) fifth, view);
                return;
            default:
                com.brivetor.xtreamplayer.EpisodeQualityAdapter.handleOptionClick((com.brivetor.xtreamplayer.ShowDetailsActivity) first, (com.brivetor.xtreamplayer.ShowDetailsActivity.ShowDownloadRow.EpisodeItem) second, (com.brivetor.xtreamplayer.ShowDetailsActivity.EpisodeDownloadOption) third, (Function0) fourth, (android.app.AlertDialog) fifth, view);
                return;
        }
    }
}
