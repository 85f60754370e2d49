/*
 * Forwards long presses on the HUD to CarouselDebug.toggleVerbose, which flips verbose logging and
 * consumes the press.
 */
package com.brivetor.xtreamplayer.debug;

public final class HudLongClickListener implements android.view.View.OnLongClickListener {

    @Override public final boolean onLongClick(android.view.View v) {
        return CarouselDebug.toggleVerbose(v);
    }

}
