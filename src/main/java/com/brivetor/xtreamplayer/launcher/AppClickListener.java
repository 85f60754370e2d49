/*
 * Holds one app and the adapter that bound it. On click, it passes both, plus the clicked view, to
 * a static handler on the adapter class chosen by kind.
 */
package com.brivetor.xtreamplayer.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Forwards an app item click to the adapter selected by {@code kind}. */
public final class AppClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner; public final AppInfo app;

    public AppClickListener(RecyclerView.Adapter owner, AppInfo app, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        // The owner must be the adapter type that matches kind, or the cast throws
        // ClassCastException. Any kind other than 0 or 1 is treated as an installed-apps adapter.
        switch (kind) {
            case 0:
                AppSelectorAdapter.ViewHolder.onItemClick((AppSelectorAdapter) owner, this.app, view);
                return;
            case 1:
                FavouriteAppsAdapter.AppViewHolder.onAppClick((FavouriteAppsAdapter) owner, this.app, view);
                return;
            default:
                InstalledAppsAdapter.ViewHolder.onItemClick((InstalledAppsAdapter) owner, this.app, view);
                return;
        }
    }
}
