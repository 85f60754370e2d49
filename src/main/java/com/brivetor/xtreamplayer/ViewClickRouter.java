/*
 * Dispatches a click that carries two stored objects to one of twenty-four handlers, chosen by the
 * route index. The handlers span the categories, profiles, settings, main container, movie, show
 * and splash screens. Each case casts first and second to its own types, so the pair a caller
 * stores must match the index exactly; a mismatch throws ClassCastException when the view is
 * clicked. Most cases pass the owning activity or adapter first and the item second, but several
 * reverse that order.
 */
package com.brivetor.xtreamplayer;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;

public final class ViewClickRouter implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final Object first;
    public final Object second;

    /**
     * The index is the middle constructor argument, as in DialogClickRouter: (first, index,
     * second).
     */
    public ViewClickRouter(Object first, int routeIndex, Object second) {
        this.routeIndex = routeIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Case 0 calls an instance method on the CategoryOrderAdapter in first; every other case
        // calls a static handler with first, second and the clicked view.
        switch (routeIndex) {
            case 0:
                ((com.brivetor.xtreamplayer.CategoriesOrderActivity.CategoryOrderAdapter) first).onItemClickBridge((com.brivetor.xtreamplayer.CategoriesOrderActivity.CategoryOrderAdapter.VH) second, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.CategoriesOrderActivity.onProviderClickBridge((com.brivetor.xtreamplayer.CategoriesOrderActivity) first, (com.brivetor.xtreamplayer.CategoriesOrderActivity.ProviderAdapter.VH) second, view);
                return;
            case 2:
                com.brivetor.xtreamplayer.ManageCategoriesActivity.onPrefixClick((com.brivetor.xtreamplayer.ManageCategoriesActivity) first, (com.brivetor.xtreamplayer.ManageCategoriesActivity.PrefixAdapter.VH) second, view);
                return;
            case 3:
                // Case 3 goes to PlaylistsPanelLoader, not SettingsActivity, though a
                // SettingsActivity is what first must hold. DialogClickRouter case 1 takes the
                // same pair of types.
                com.brivetor.xtreamplayer.PlaylistsPanelLoader.showRefreshConfirm((com.brivetor.xtreamplayer.SettingsActivity) first, (com.brivetor.xtreamplayer.database.ProviderCredentialEntity) second, view);
                return;
            case 4:
                com.brivetor.xtreamplayer.SupplementalCategoriesActivity.onGroupClick((com.brivetor.xtreamplayer.SupplementalCategoriesActivity) first, (com.brivetor.xtreamplayer.SupplementalCategoriesActivity.CountryAdapter.VH) second, view);
                return;
            case 5:
                // Case 5 stores the Switch first and SharedPreferences second, with no activity at
                // all.
                com.brivetor.xtreamplayer.AccessibilityActivity.toggleSubtitlesDefault((android.widget.Switch) first, (android.content.SharedPreferences) second, view);
                return;
            case 6:
                com.brivetor.xtreamplayer.AppLanguageActivity.onLanguageClick((com.brivetor.xtreamplayer.AppLanguageActivity) first, (String) second, view);
                return;
            case 7:
                // Cases 7, 18 and 19 all take a Profile second, but first differs in each:
                // EditProfilesActivity, ManageProfilesAdapter and ProfileAdapter.
                com.brivetor.xtreamplayer.EditProfilesActivity.onCardClick((com.brivetor.xtreamplayer.EditProfilesActivity) first, (com.brivetor.xtreamplayer.data.Profile) second, view);
                return;
            case 8:
                com.brivetor.xtreamplayer.HeroCarouselActivity.onMoreInfoClicked((com.brivetor.xtreamplayer.HeroCarouselActivity) first, (com.brivetor.xtreamplayer.adapters.TrendingAdapter.TrendingItem) second, view);
                return;
            case 9:
                // Case 9 stores a Kotlin Function0 as second, so the handler receives a callable
                // rather than data.
                com.brivetor.xtreamplayer.MainContainerActivity.onQualityRowClick((com.brivetor.xtreamplayer.MainContainerActivity) first, (Function0) second, view);
                return;
            case 10:
                com.brivetor.xtreamplayer.MainContainerActivity.onFrameClick((com.brivetor.xtreamplayer.MainContainerActivity) first, (android.widget.FrameLayout) second, view);
                return;
            case 11:
                // Cases 11 and 12 put the dialog or notification item first and the
                // MainContainerActivity second, the reverse of cases 9 and 10.
                com.brivetor.xtreamplayer.MainContainerActivity.onNavigationTargetClick((AlertDialog) first, (com.brivetor.xtreamplayer.MainContainerActivity) second, view);
                return;
            case 12:
                com.brivetor.xtreamplayer.MainContainerActivity.onNotificationItemClick((com.brivetor.xtreamplayer.notifications.NotificationCenter.Item) first, (com.brivetor.xtreamplayer.MainContainerActivity) second, view);
                return;
            case 13:
                // Cases 13 and 22 pass a TextView alongside the activity, for MovieDetailsActivity
                // and ShowDetailsActivity respectively.
                com.brivetor.xtreamplayer.MovieDetailsActivity.handleSynopsisMoreClick((com.brivetor.xtreamplayer.MovieDetailsActivity) first, (android.widget.TextView) second, view);
                return;
            case 14:
                com.brivetor.xtreamplayer.MovieDetailsActivity.openOrInstallWatchProvider((com.brivetor.xtreamplayer.MovieDetailsActivity) first, (com.brivetor.xtreamplayer.api.ViewellaApi.Provider) second, view);
                return;
            case 15:
                // Case 15 stores a String and a VodStream and no activity or adapter.
                com.brivetor.xtreamplayer.MoviePlayerActivity.SimilarCarouselAdapter.onItemClick((String) first, (com.brivetor.xtreamplayer.api.VodStream) second, view);
                return;
            case 16:
                // Case 16 stores a RecyclerView and a raw List; the cast does not check the List's
                // element type.
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onAvatarGridClick((androidx.recyclerview.widget.RecyclerView) first, (List) second, view);
                return;
            case 17:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.CountrySearchAdapter.handleCountryClick((com.brivetor.xtreamplayer.ProfileSelectionActivity.CountrySearchAdapter) first, (com.brivetor.xtreamplayer.utils.Country) second, view);
                return;
            case 18:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.ManageProfilesAdapter.VH.handleDeleteClick((com.brivetor.xtreamplayer.ProfileSelectionActivity.ManageProfilesAdapter) first, (com.brivetor.xtreamplayer.data.Profile) second, view);
                return;
            case 19:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.ProfileAdapter.ProfileViewHolder.onProfileItemClick((com.brivetor.xtreamplayer.ProfileSelectionActivity.ProfileAdapter) first, (com.brivetor.xtreamplayer.data.Profile) second, view);
                return;
            case 20:
                com.brivetor.xtreamplayer.SettingsActivity.onRecordingStorageClick((com.brivetor.xtreamplayer.SettingsActivity) first, (android.widget.LinearLayout) second, view);
                return;
            case 21:
                com.brivetor.xtreamplayer.ShowDetailsActivity.onWatchProviderClicked((com.brivetor.xtreamplayer.ShowDetailsActivity) first, (com.brivetor.xtreamplayer.api.ViewellaApi.Provider) second, view);
                return;
            case 22:
                com.brivetor.xtreamplayer.ShowDetailsActivity.toggleSynopsis((com.brivetor.xtreamplayer.ShowDetailsActivity) first, (android.widget.TextView) second, view);
                return;
            // Index 23 and any value outside 0 to 22 reach the SplashActivity handler. It expects
            // the appcompat AlertDialog imported above first and the SplashActivity second.
            default:
                com.brivetor.xtreamplayer.SplashActivity.dismissUpdateDialogAndProceed((AlertDialog) first, (com.brivetor.xtreamplayer.SplashActivity) second, view);
                return;
        }
    }
}
