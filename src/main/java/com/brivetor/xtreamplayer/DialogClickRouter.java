/*
 * Handles a dialog button press by passing two stored objects, the dialog and the pressed button's
 * which value to one of five confirmation handlers selected by the route index. Both objects are
 * untyped and cast per case, so each index fixes its own pair of types. For example, index 3
 * expects SharedPreferences first and the LiveTvSettingsActivity second, the reverse of the
 * activity-first order the other cases use.
 */
package com.brivetor.xtreamplayer;

import android.content.DialogInterface;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
    public final int routeIndex;
    public final Object first;
    public final Object second;

    /**
     * The index sits between the two objects, so a call reads (first, index, second).
     */
    public DialogClickRouter(Object first, int routeIndex, Object second) {
        this.routeIndex = routeIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.MovieDetailsActivity.onDownloadOptionConfirmed((com.brivetor.xtreamplayer.MovieDetailsActivity) first, (com.brivetor.xtreamplayer.MovieDetailsActivity.DownloadOption) second, dialog, which);
                return;
            case 1:
                com.brivetor.xtreamplayer.PlaylistsPanelLoader.onRefreshConfirmed((com.brivetor.xtreamplayer.SettingsActivity) first, (com.brivetor.xtreamplayer.database.ProviderCredentialEntity) second, dialog, which);
                return;
            case 2:
                com.brivetor.xtreamplayer.EditProfilesActivity.onDeleteProfileConfirmed((com.brivetor.xtreamplayer.EditProfilesActivity) first, (com.brivetor.xtreamplayer.data.Profile) second, dialog, which);
                return;
            case 3:
                com.brivetor.xtreamplayer.LiveTvSettingsActivity.onPreferenceDialogClick((android.content.SharedPreferences) first, (com.brivetor.xtreamplayer.LiveTvSettingsActivity) second, dialog, which);
                return;
            default:
                com.brivetor.xtreamplayer.LocationSettingsActivity.onRemoveConfirmed((com.brivetor.xtreamplayer.LocationSettingsActivity) first, (String) second, dialog, which);
                return;
        }
    }
}
