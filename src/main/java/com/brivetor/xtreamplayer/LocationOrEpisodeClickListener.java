/*
 * Serves two unrelated click targets with one class: a location card on the location settings
 * screen and an episode row in the show download list. The constructor used fixes the mode. It
 * also stores its arguments in shared, loosely typed fields that onClick casts back for the
 * matching handler.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

import java.util.List;

/**
 * Click listener for a location card or an episode download row; the constructor used decides the handler.
 */
public final class LocationOrEpisodeClickListener implements View.OnClickListener {
    /**
     * The meaning of the fields below depends on mode. In mode 0, text is the first string, item
     * the lat string and list a List. In mode 1, text is the subtitle, item the EpisodeItem and
     * list the EpisodeDownloadsAdapter.
     */
    public final int mode;
    public final ScaleAwareActivity owner;
    public final String text;
    public final Object item;
    public final boolean flag;
    public final Object list;

    /**
     * Selects mode 0. The lat string is kept in item and the location list in list, so onClick
     * must cast them back.
     */
    public LocationOrEpisodeClickListener(LocationSettingsActivity owner, String pl,
            String lat, boolean changed, List allLocs) {
        this.mode = 0;
        this.owner = owner;
        this.text = pl;
        this.item = lat;
        this.flag = changed;
        this.list = allLocs;
    }

    /**
     * Selects mode 1. The parameter called textView is an EpisodeItem, and it is stored in item.
     * The adapter is stored in list.
     */
    public LocationOrEpisodeClickListener(boolean inR, ShowDetailsActivity owner,
            ShowDetailsActivity.ShowDownloadRow.EpisodeItem textView,
            String subtitle,
            EpisodeDownloadsAdapter adapter) {
        this.mode = 1;
        this.flag = inR;
        this.owner = owner;
        this.item = textView;
        this.text = subtitle;
        this.list = adapter;
    }

    @Override
    public void onClick(View v) {
        // Each branch casts the fields back to the types its constructor stored. The handlers take
        // the view last, and the episode handler takes the flag first.
        switch (mode) {
            case 0: {
                final LocationSettingsActivity owner = (LocationSettingsActivity) this.owner;
                final String lat = (String) this.item;
                final List allLocs = (List) this.list;
                LocationSettingsActivity.onLocationCardClicked(owner, text, lat, flag, allLocs, v);
                break;
            }
            default: {
                final ShowDetailsActivity owner = (ShowDetailsActivity) this.owner;
                final ShowDetailsActivity.ShowDownloadRow.EpisodeItem ep =
                        (ShowDetailsActivity.ShowDownloadRow.EpisodeItem) this.item;
                final EpisodeDownloadsAdapter ad =
                        (EpisodeDownloadsAdapter) this.list;
                EpisodeDownloadsAdapter.onEpisodeClick(flag, owner, ep, text, ad, v);
                break;
            }
        }
    }
}
