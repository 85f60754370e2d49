package com.brivetor.xtreamplayer;

import android.view.View;

/**
 * Click listener that forwards to a {@link WhatToWatchActivity} handler selected by {@code mode}.
 */
public final class WhatToWatchClickListener implements View.OnClickListener {
    public final int mode;
    public final WhatToWatchActivity activity;

    public WhatToWatchClickListener(WhatToWatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 2 pick a handler; 3 and any value outside 0..2 fall through to
        // onMoreInfoClick. The view is passed unchanged.
        switch (mode) {
            case 0:
                WhatToWatchActivity.onPreviousClick(activity, v);
                break;
            case 1:
                WhatToWatchActivity.onNextClick(activity, v);
                break;
            case 2:
                WhatToWatchActivity.onWatchNowClick(activity, v);
                break;
            default:
                WhatToWatchActivity.onMoreInfoClick(activity, v);
                break;
        }
    }
}
