/*
 * Forwards focus gains and losses to one of ten handlers, chosen by the route index, across
 * MainContainerActivity, MoviePlayerActivity's adapters, ProfileSelectionActivity,
 * ShowDetailsActivity and WhatToWatchActivity. Each handler receives the stored target, the view
 * whose focus changed and whether it now has focus. The target is cast per case to a widget, a
 * view holder or an activity, so a mismatched target fails with ClassCastException the first time
 * focus moves.
 */
package com.brivetor.xtreamplayer;

public final class FocusChangeRouter implements android.view.View.OnFocusChangeListener {
    public final int routeIndex;
    public final Object target;

    /**
     * Unlike most routers here, the index is the first constructor argument.
     */
    public FocusChangeRouter(int routeIndex, Object target) {
        this.routeIndex = routeIndex;
        this.target = target;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        // Cases 1 to 3 take view holders from three different MoviePlayerActivity adapters. They
        // are not interchangeable, since each casts to its own nested ViewHolder type. Indices
        // above 8 or below 0 reach WhatToWatchActivity.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.MainContainerActivity.onLabelFocusChange((android.widget.TextView) target, view, hasFocus);
                return;
            case 1:
                com.brivetor.xtreamplayer.MoviePlayerActivity.ProbedQualityAdapter.onOptionFocusChanged((com.brivetor.xtreamplayer.MoviePlayerActivity.ProbedQualityAdapter.ViewHolder) target, view, hasFocus);
                return;
            case 2:
                com.brivetor.xtreamplayer.MoviePlayerActivity.QualityOptionAdapter.applyFocusAlpha((com.brivetor.xtreamplayer.MoviePlayerActivity.QualityOptionAdapter.ViewHolder) target, view, hasFocus);
                return;
            case 3:
                com.brivetor.xtreamplayer.MoviePlayerActivity.SimilarCarouselAdapter.applyFocusScale((com.brivetor.xtreamplayer.MoviePlayerActivity.SimilarCarouselAdapter.ViewHolder) target, view, hasFocus);
                return;
            case 4:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardCheckboxFocus((android.widget.CheckBox) target, view, hasFocus);
                return;
            case 5:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardImageFocusChange((android.widget.ImageView) target, view, hasFocus);
                return;
            case 6:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardFocusChange((com.brivetor.xtreamplayer.ProfileSelectionActivity) target, view, hasFocus);
                return;
            case 7:
                com.brivetor.xtreamplayer.ShowDetailsActivity.onViewFocusChanged((com.brivetor.xtreamplayer.ShowDetailsActivity) target, view, hasFocus);
                return;
            case 8:
                com.brivetor.xtreamplayer.ShowDetailsActivity.onEpisodeFocusChanged((com.brivetor.xtreamplayer.ShowDetailsActivity.EpisodeAdapter.EpisodeViewHolder) target, view, hasFocus);
                return;
            default:
                com.brivetor.xtreamplayer.WhatToWatchActivity.onViewFocusChanged((com.brivetor.xtreamplayer.WhatToWatchActivity) target, view, hasFocus);
                return;
        }
    }
}
