/*
 * Routes a click carrying three stored objects to one of ten handlers, picked by the route index.
 * The handlers cover download options, audio tracks, avatars, seek bars, file targets, category
 * groups, provider selection and episodes. Each case casts the three objects to its own types, so
 * the meaning of first, second and third changes from index to index, and a wrong combination
 * fails only when clicked.
 */
package com.brivetor.xtreamplayer;

import androidx.appcompat.app.AlertDialog;

public final class MultiFieldClickRouter implements android.view.View.OnClickListener {
    public final int routeIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Objects come first and the index last. The order of first, second and third must follow the
     * case being built, which is not always activity first.
     */
    public MultiFieldClickRouter(Object first, Object second, Object third, int routeIndex) {
        this.routeIndex = routeIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Cases 2 and 8 call instance methods instead of static ones. Case 2 calls the
        // AvatarGridAdapter held in first, and case 8 calls the EpisodeAdapter held in third,
        // passing the EpisodeInfo from first as its argument.
        switch (routeIndex) {
            case 0:
                com.brivetor.xtreamplayer.DownloadOptionAdapter.bindOptionClick((android.widget.PopupWindow) first, (com.brivetor.xtreamplayer.MovieDetailsActivity) second, (com.brivetor.xtreamplayer.MovieDetailsActivity.DownloadOption) third, view);
                return;
            case 1:
                com.brivetor.xtreamplayer.MoviePlayerActivity.onAudioItemClick((android.widget.PopupWindow) first, (com.brivetor.xtreamplayer.MoviePlayerActivity.AudioTrackOption) second, (com.brivetor.xtreamplayer.MoviePlayerActivity) third, view);
                return;
            case 2:
                ((com.brivetor.xtreamplayer.EditProfileActivity.AvatarGridAdapter) first).onAvatarItemClick((com.brivetor.xtreamplayer.EditProfileActivity.AvatarGridAdapter.VH) second, (String) third, view);
                return;
            case 3:
                com.brivetor.xtreamplayer.MainContainerActivity.onSeekBarFrameClick((android.widget.SeekBar) first, (com.brivetor.xtreamplayer.MainContainerActivity) second, (android.widget.FrameLayout) third, view);
                return;
            case 4:
                // The AlertDialog here is the appcompat type imported above, so a framework
                // android.app.AlertDialog in first would fail the cast.
                com.brivetor.xtreamplayer.MainContainerActivity.onFileTargetClick((AlertDialog) first, (com.brivetor.xtreamplayer.MainContainerActivity) second, (java.io.File) third, view);
                return;
            case 5:
                com.brivetor.xtreamplayer.ManageCategoriesActivity.onGroupToggleClick((com.brivetor.xtreamplayer.ManageCategoriesActivity.GroupData) first, (androidx.appcompat.widget.SwitchCompat) second, (com.brivetor.xtreamplayer.ManageCategoriesActivity) third, view);
                return;
            case 6:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.onProviderSelected((java.util.LinkedHashMap) first, (com.brivetor.xtreamplayer.ProfileSelectionActivity) second, (androidx.appcompat.app.AlertDialog) third, view);
                return;
            case 7:
                com.brivetor.xtreamplayer.ProfileSelectionActivity.AvatarAdapter.AvatarViewHolder.handleAvatarClick((com.brivetor.xtreamplayer.ProfileSelectionActivity.AvatarAdapter) first, (com.brivetor.xtreamplayer.ProfileSelectionActivity.AvatarAdapter.AvatarViewHolder) second, (String) third, view);
                return;
            case 8:
                ((com.brivetor.xtreamplayer.ShowDetailsActivity.EpisodeAdapter) third).onEpisodeClicked((com.brivetor.xtreamplayer.api.EpisodeInfo) first, view);
                return;
            // Index 9 and every value outside 0 to 8 go to SupplementalCategoriesActivity, whose
            // argument order mirrors case 5: group data, switch, then activity.
            default:
                com.brivetor.xtreamplayer.SupplementalCategoriesActivity.onGroupToggleClick((com.brivetor.xtreamplayer.SupplementalCategoriesActivity.GroupData) first, (androidx.appcompat.widget.SwitchCompat) second, (com.brivetor.xtreamplayer.SupplementalCategoriesActivity) third, view);
                return;
        }
    }
}
