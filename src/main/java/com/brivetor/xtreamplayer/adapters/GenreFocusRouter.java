/*
 * Dispatches a focus change to one of eleven handlers that need only the view and its focus flag.
 * Apart from the index it stores nothing, so one instance per index can serve any number of views.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;

import com.brivetor.xtreamplayer.dialogs.CategoryManagerDialog;
import com.brivetor.xtreamplayer.fragments.LiveTvFragment;
import com.brivetor.xtreamplayer.fragments.SearchFragment;
import com.brivetor.xtreamplayer.subtitles.SubtitleManager$createPopupAdapter$1;

/**
 * Focus-change listener for handlers that only need the view and its focus state.
 */
public final class GenreFocusRouter implements View.OnFocusChangeListener {
    /**
     * Values 0–9 pick the listed handlers, and every other value, including 10 and negatives,
     * reaches the subtitle popup handler.
     */
    public final int caseIndex;

    public GenreFocusRouter(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (caseIndex) {
            case 0: DownloadAdapter.animateHoverScale(v, hasFocus); break;
            case 1: GenreAdapter.applyFocusBackground(v, hasFocus); break;
            case 2: PlatformGenreAdapter.setCardFocusBackground(v, hasFocus); break;
            case 3: SearchResultsAdapter.onCardFocusChange(v, hasFocus); break;
            case 4: ShowsGenreAdapter.applyCardFocusBackground(v, hasFocus); break;
            case 5: CategoryManagerDialog.onCheckboxFocusChanged(v, hasFocus); break;
            // While focused, the view grows to 1.1 times its size over 150 ms, and it animates
            // back to 1 when focus leaves; case 7 does exactly the same.
            case 6: v.animate().scaleX(hasFocus ? 1.1f : 1f).scaleY(hasFocus ? 1.1f : 1f).setDuration(150).start(); break;
            case 7: v.animate().scaleX(hasFocus ? 1.1f : 1f).scaleY(hasFocus ? 1.1f : 1f).setDuration(150).start(); break;
            case 8: SearchFragment.onTabFocusChange(v, hasFocus); break;
            case 9: SearchFragment.onVoiceButtonFocusChange(v, hasFocus); break;
            default: SubtitleManager$createPopupAdapter$1.onItemFocusChange(v, hasFocus); break;
        }
    }
}
