/*
 * Routes a single View click to one of nine static handlers on several screens, chosen by the
 * route index fixed at construction. The target is held as a plain Object and cast to the type the
 * chosen handler expects only when the click arrives. So the pairing of index and target type is
 * kept by whoever builds the router, not by the compiler.
 */
package com.brivetor.xtreamplayer;

public final class ActivityClickRouter implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final Object target;

    public ActivityClickRouter(int routeIndex, Object target) {
        this.routeIndex = routeIndex;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Indices 0 to 7 each have their own case, and every other value falls to the default,
        // including 8, negatives and anything larger. So an index of 42 still reaches
        // openSpinnerOnClick and casts target to Spinner.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.AppLanguageActivity.onBackClick((com.brivetor.xtreamplayer.AppLanguageActivity) target, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.AppStartBehaviourActivity.closeScreen((com.brivetor.xtreamplayer.AppStartBehaviourActivity) target, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.CategoriesOrderActivity.onBackClicked((com.brivetor.xtreamplayer.CategoriesOrderActivity) target, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.HeroCarouselActivity.onBackButtonClicked((com.brivetor.xtreamplayer.HeroCarouselActivity) target, view);
                return;
            case 4:
                com.brivetor.xtreamplayer.LiveTvActivity.onRefreshEpgClick((com.brivetor.xtreamplayer.LiveTvActivity) target, view);
                return;
            case 5:
                com.brivetor.xtreamplayer.PlatformGenreDetailActivity.closeActivity((com.brivetor.xtreamplayer.PlatformGenreDetailActivity) target, view);
                return;
            case 6:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onWizardNavClick((androidx.recyclerview.widget.RecyclerView) target, view);
                return;
            case 7:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.toggleProviderCheckBox((com.brivetor.xtreamplayer.ProviderSelectionAdapter.VH) target, view);
                return;
            default:
                com.brivetor.xtreamplayer.SettingsActivity.openSpinnerOnClick((android.widget.Spinner) target, view);
                return;
        }
    }
}
