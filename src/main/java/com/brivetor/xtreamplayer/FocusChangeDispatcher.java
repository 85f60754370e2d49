package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Focus listener with no captured state: every handler is static and gets only the view and its
 * new focus flag, so one instance per branch can serve many views.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int branch;

    public FocusChangeDispatcher(int branch) {
        this.branch = branch;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Branches 0 to 17 map one to one; any other value falls through to
        // ShowDetailsActivity.onViewFocusChange, so a wrong branch number changes behaviour
        // silently instead of failing.
        switch (branch) {
            case 0: ManageCategoriesActivity.onPrefixFocusChange(view, z);
                break;
            case 1: SupplementalCategoriesActivity.onCountryFocusChange(view, z);
                break;
            case 2: FullscreenPlayerActivity.onTimingHintFocusChange(view, z);
                break;
            case 3: FullscreenPlayerActivity.onCatchupFocusChange(view, z);
                break;
            case 4: FullscreenPlayerActivity.onTimingHintFocusChange(view, z);
                break;
            case 5: FullscreenPlayerActivity.onTimingHintFocusChange(view, z);
                break;
            case 6: FullscreenPlayerActivity.onTimingFocusChange(view, z);
                break;
            case 7: FullscreenPlayerActivity.onTimingFocusChange(view, z);
                break;
            case 8: MovieDetailsActivity.onFocusChangeHighlightAlt(view, z);
                break;
            case 9: MovieDetailsActivity.onFocusChangeHighlight(view, z);
                break;
            case 10: MovieDetailsActivity.onActionButtonFocusChange(view, z);
                break;
            case 11: DownloadOptionAdapter.fadeOnFocusChange(view, z);
                break;
            case 12: MoviePlayerActivity.onControlFocusChange(view, z);
                break;
            case 13: MoviePlayerActivity.onAudioItemFocusChange(view, z);
                break;
            case 14: MoviePlayerActivity.onQualityItemFocusChange(view, z);
                break;
            case 15: ProfileSelectionActivity.onViewFocusChange(view, z);
                break;
            case 16: ShowDetailsActivity.onWatchProvidersFocusChanged(view, z);
                break;
            case 17: ShowDetailsActivity.onInitViewsFocus12(view, z);
                break;
            default: ShowDetailsActivity.onViewFocusChange(view, z);
                break;
        }
    }
}
