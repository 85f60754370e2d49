/*
 * One click listener class serves four screens. The selector picks the handler, the target is cast
 * to that screen's activity, and the payload is cast to what the handler takes: a credential, a
 * group header or a synopsis TextView.
 */
package com.brivetor.xtreamplayer.touch;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetor.xtreamplayer.database.ProviderCredentialEntity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int selector;
    public final AppCompatActivity target;
    public final Object payload;

    public ClickDispatcher(AppCompatActivity target, Object payload, int selector) {
        this.selector = selector;
        this.target = target;
        this.payload = payload;
    }

    @Override 
    public final void onClick(View view) {
        // 0 goes to the settings refresh handler with a credential, 1 to the supplemental group
        // header, and 2 to the movie synopsis toggle. Any other value goes to the show details
        // synopsis handler. Both casts must match the branch, or ClassCastException is thrown.
        switch (this.selector) {
            case 0:
                TouchSettingsActivity.onRefreshClicked((TouchSettingsActivity) this.target, (ProviderCredentialEntity) this.payload, view);
                break;
            case 1:
                TouchSupplementalCategoriesActivity.FlatAdapter.onGroupHeaderClick((TouchSupplementalCategoriesActivity) this.target, (TouchSupplementalCategoriesActivity.ListItem.GroupHeader) this.payload, view);
                break;
            case 2:
                TouchMovieDetailsActivity.onSynopsisToggleClick((TouchMovieDetailsActivity) this.target, (TextView) this.payload, view);
                break;
            default:
                ((TouchShowDetailsActivity) this.target).onSynopsisMoreClick((TouchShowDetailsActivity) this.target, (TextView) this.payload, view);
                break;
        }
    }
}
