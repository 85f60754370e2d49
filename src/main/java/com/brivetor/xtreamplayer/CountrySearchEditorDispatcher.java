/*
 * Handles the IME action of a country search field in ProfileSelectionActivity. The kind picks the
 * wizard or the location variant, and both receive the activity, the adapter, the RecyclerView and
 * the raw editor arguments. The handler's boolean is returned unchanged; under
 * OnEditorActionListener, true means the action was consumed.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CountrySearchEditorDispatcher implements TextView.OnEditorActionListener {

    public final int kind;
    public final ProfileSelectionActivity activity;
    public final ProfileSelectionActivity.CountrySearchAdapter adapter;
    public final RecyclerView recyclerView;

    /**
     * Kind comes first here, followed by recyclerView, adapter and activity. The call in
     * onEditorAction passes them as activity, adapter, recyclerView.
     */
    public CountrySearchEditorDispatcher(int kind, RecyclerView recyclerView, ProfileSelectionActivity.CountrySearchAdapter countrySearchAdapter, ProfileSelectionActivity profileSelectionActivity) {
        this.kind = kind;
        this.activity = profileSelectionActivity;
        this.adapter = countrySearchAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Kind 0 is the wizard search, and any other value falls to the location search.
        switch (this.kind) {
            case 0:
                return ProfileSelectionActivity.onWizardCountrySearchAction(this.activity, this.adapter, this.recyclerView, textView, actionId, keyEvent);
            default:
                return ProfileSelectionActivity.onLocationCountrySearchAction(this.activity, this.adapter, this.recyclerView, textView, actionId, keyEvent);
        }
    }
}
