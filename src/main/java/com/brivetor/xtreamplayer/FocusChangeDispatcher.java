/*
 * Routes view focus changes to static handlers on several screens and one adapter. The branch is
 * the object's only state, so nothing ties an instance to a particular activity; each handler
 * works from the view and the focus flag alone. A new focus behaviour needs its own case number
 * here, and the creator must pass that same number.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Chooses the handler; the view and the gain-or-loss flag always come from the framework call.
     */
    public final int branch;

    public FocusChangeDispatcher(int branch) {
        this.branch = branch;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (branch) {
            case 0: ManageCategoriesActivity.onPrefixFocusChange(view, hasFocus);
                break;
            case 1: SupplementalCategoriesActivity.onCountryFocusChange(view, hasFocus);
                break;
            // Branches 2, 4 and 5 all reach the same timing hint handler, so they behave the same.
            case 2: FullscreenPlayerActivity.onTimingHintFocusChange(view, hasFocus);
                break;
            case 3: FullscreenPlayerActivity.onCatchupFocusChange(view, hasFocus);
                break;
            case 4: FullscreenPlayerActivity.onTimingHintFocusChange(view, hasFocus);
                break;
            case 5: FullscreenPlayerActivity.onTimingHintFocusChange(view, hasFocus);
                break;
            // Branches 6 and 7 share this handler as well.
            case 6: FullscreenPlayerActivity.onTimingFocusChange(view, hasFocus);
                break;
            case 7: FullscreenPlayerActivity.onTimingFocusChange(view, hasFocus);
                break;
            case 8: MovieDetailsActivity.onFocusChangeHighlightAlt(view, hasFocus);
                break;
            case 9: MovieDetailsActivity.onFocusChangeHighlight(view, hasFocus);
                break;
            case 10: MovieDetailsActivity.onActionButtonFocusChange(view, hasFocus);
                break;
            // This branch goes to an adapter rather than an activity, so it can be set on list
            // item views.
            case 11: DownloadOptionAdapter.fadeOnFocusChange(view, hasFocus);
                break;
            case 12: MoviePlayerActivity.onControlFocusChange(view, hasFocus);
                break;
            case 13: MoviePlayerActivity.onAudioItemFocusChange(view, hasFocus);
                break;
            case 14: MoviePlayerActivity.onQualityItemFocusChange(view, hasFocus);
                break;
            case 15: ProfileSelectionActivity.onViewFocusChange(view, hasFocus);
                break;
            case 16: ShowDetailsActivity.onWatchProvidersFocusChanged(view, hasFocus);
                break;
            case 17: ShowDetailsActivity.onActionButtonFocusChanged(view, hasFocus);
                break;
            // Any branch above 17 or below 0 falls through to this generic show details handler.
            default: ShowDetailsActivity.onViewFocusChange(view, hasFocus);
                break;
        }
    }
}
