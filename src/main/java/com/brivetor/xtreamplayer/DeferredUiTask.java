/*
 * Packs one deferred UI action into a Runnable that carries two untyped references and a branch
 * number. When run, it casts both references to the types that branch expects and calls one static
 * handler. The handlers cover status text, error dialogs, loading overlays, list results, synopsis
 * toggles and scroll resets across several screens. Each caller must pair the branch with
 * references of the matching types; a mismatch surfaces only at run time as a ClassCastException.
 */
package com.brivetor.xtreamplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetor.xtreamplayer.adapters.TrendingAdapter;
import com.brivetor.xtreamplayer.data.TraktManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredUiTask implements Runnable {
    /**
     * Holds the activity, view or other object that a branch treats as its receiver; its type
     * depends on the branch.
     */
    public final Object target;
    /**
     * Holds the second value, such as a message string, list or layout, whose type also depends on
     * the branch.
     */
    public final Object argument;
    public final int branch;

    /**
     * Stores the activity as target and the string as argument, which fits the branches that read
     * target as an activity and argument as a String.
     */
    public DeferredUiTask(ScaleAwareActivity scaleAwareActivity, String argument, int branch) {
        this.branch = branch;
        target = scaleAwareActivity;
        this.argument = argument;
    }

    /**
     * General form for branches whose pair is not an activity and a string; the caller decides
     * which object goes in each slot.
     */
    public DeferredUiTask(Object argument, int branch, Object target) {
        this.branch = branch;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: UpdateStatusForPhaseKt.updateStatusForPhase((String) argument, (RowViews) target);
                break;
            // The slots are swapped relative to most branches: argument holds the activity and
            // target holds the connect result.
            case 1: TraktConnectErrorHandler.showConnectError((SettingsActivity) argument, (TraktManager.ConnectResult) target);
                break;
            case 2: ((FullscreenPlayerActivity) target).showQualityToast((String) argument);
                break;
            case 3: HeroCarouselActivity.loadBackdropAndFadeIn((TrendingAdapter.TrendingItem) argument, (HeroCarouselActivity) target);
                break;
            case 4: LoadingActivity.dismissLoadingGroup((ViewGroup) argument, (LoadingActivity) target);
                break;
            case 5: LoadingActivity.showLoadingMessage((LoadingActivity) target, (String) argument);
                break;
            case 6: MainContainerActivity.runGuardedStep((AtomicBoolean) argument, (MainContainerActivity) target);
                break;
            // Again the activity sits in argument and the result list in target, the reverse of
            // the pattern in branch 9.
            case 7: MainContainerActivity.applyResultList((MainContainerActivity) argument, (ArrayList) target);
                break;
            case 8: MainContainerActivity.swapLayoutContent((LinearLayout) argument, (LinearLayout) target);
                break;
            case 9: MainContainerActivity.forwardErrorToDialog((MainContainerActivity) target, (String) argument);
                break;
            case 10: MovieDetailsActivity.toggleSynopsis((MovieDetailsActivity) argument, (TextView) target);
                break;
            case 11: MoviePlayerActivity.resetScrollPosition((MoviePlayerActivity) argument, (ScrollView) target);
                break;
            case 12: MoviePlayerActivity.retryWithNewUrl((MoviePlayerActivity) target, (String) argument);
                break;
            case 13: MoviePlayerActivity.onSecondControlButtonClick((MoviePlayerActivity) argument, (View) target);
                break;
            case 14: MoviesActivity.dispatchError((MoviesActivity) target, (String) argument);
                break;
            case 15: MoviesActivity.dispatchLoadComplete((List) argument, (MoviesActivity) target);
                break;
            case 16: ProfileSelectionActivity.onWizardLayoutReady((LinearLayout) argument, (ProfileSelectionActivity) target);
                break;
            case 17: ShowDetailsActivity.onLikeDislikeClick((ShowDetailsActivity) argument, (View) target);
                break;
            case 18: ShowDetailsActivity.toggleSynopsisExpanded((ShowDetailsActivity) argument, (TextView) target);
                break;
            case 19: ShowsActivity.showSeriesError((ShowsActivity) target, (String) argument);
                break;
            // Any branch above 19 or below 0 ends up here and casts argument to List, so other
            // types fail with a ClassCastException.
            default: ShowsActivity.completeSeriesLoad((List) argument, (ShowsActivity) target);
                break;
        }
    }
}
