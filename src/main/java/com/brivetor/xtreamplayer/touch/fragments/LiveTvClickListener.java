/*
 * Maps a view click to one of four static TouchLiveTvFragment click handlers according to kind,
 * passing along the fragment and the clicked view.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.View;

public final class LiveTvClickListener implements View.OnClickListener {
    public final TouchLiveTvFragment fragment;
    public final int kind;

    public LiveTvClickListener(TouchLiveTvFragment touchLiveTvFragment, int kind) {
        this.kind = kind;
        this.fragment = touchLiveTvFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TouchLiveTvFragment.onPrimaryClick(this.fragment, view);
                break;
            case 1:
                TouchLiveTvFragment.onSecondaryClick(this.fragment, view);
                break;
            case 2:
                TouchLiveTvFragment.onTertiaryClick(this.fragment, view);
                break;
            // Any kind other than 0, 1 or 2, including a negative one, falls through to the
            // default handler rather than being rejected.
            default:
                TouchLiveTvFragment.onDefaultClick(this.fragment, view);
                break;
        }
    }
}
