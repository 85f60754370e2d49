/*
 * Focus-change counterpart for the country search. It forwards the RecyclerView, adapter and
 * activity bound at construction, plus the view and its new focus state, to a static
 * ProfileSelectionActivity handler chosen by kind.
 */
package com.brivetor.xtreamplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CountrySearchFocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final ProfileSelectionActivity.CountrySearchAdapter adapter;
    public final ProfileSelectionActivity activity;
    public final RecyclerView recyclerView;

    public CountrySearchFocusDispatcher(int kind, RecyclerView recyclerView, ProfileSelectionActivity.CountrySearchAdapter countrySearchAdapter, ProfileSelectionActivity profileSelectionActivity) {
        this.kind = kind;
        this.recyclerView = recyclerView;
        this.adapter = countrySearchAdapter;
        this.activity = profileSelectionActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 calls the wizard handler and every other value calls the location handler.
        // Arguments go recyclerView, adapter, activity here, whereas the editor listener passes
        // the activity first.
        switch (this.kind) {
            case 0:
                ProfileSelectionActivity.onWizardCountrySearchFocus(this.recyclerView, this.adapter, this.activity, view, hasFocus);
                break;
            default:
                ProfileSelectionActivity.onLocationCountrySearchFocus(this.recyclerView, this.adapter, this.activity, view, hasFocus);
                break;
        }
    }
}
