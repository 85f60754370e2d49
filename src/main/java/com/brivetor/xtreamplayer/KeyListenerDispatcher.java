/*
 * Key listener shared by several screens. It keeps two untyped objects, casts them according to
 * the kind before calling a static handler, and returns that handler's boolean; under
 * OnKeyListener, true marks the key as consumed.
 */
package com.brivetor.xtreamplayer;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

public final class KeyListenerDispatcher implements View.OnKeyListener {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The parameter order is second, kind, first, which matches neither the field order nor the
     * constructor below.
     */
    public KeyListenerDispatcher(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind 1, with the activity in first and the prefix row holder in second, the slots case
     * 1 reads.
     */
    public KeyListenerDispatcher(ManageCategoriesActivity manageCategoriesActivity, ManageCategoriesActivity.PrefixAdapter.VH vh) {
        this.kind = 1;
        this.first = manageCategoriesActivity;
        this.second = vh;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The activity sits in first for kinds 0, 1, 2 and the default, but in second for kinds 3
        // and 4. Case 2 drops the view argument, and the default never reads second.
        switch (this.kind) {
            case 0:
                return ManageCategoriesActivity.onHeaderRowKey((ManageCategoriesActivity.CategoryToggleAdapter.HeaderVH) this.second, (ManageCategoriesActivity) this.first, view, keyCode, keyEvent);
            case 1:
                return ManageCategoriesActivity.onPrefixRowKey((ManageCategoriesActivity) this.first, (ManageCategoriesActivity.PrefixAdapter.VH) this.second, view, keyCode, keyEvent);
            case 2:
                return PlaylistsPanelLoader.handleSidebarKey((TextView) this.second, (SettingsActivity) this.first, keyCode, keyEvent);
            case 3:
                return SupplementalCategoriesActivity.onCountryKey((SupplementalCategoriesActivity) this.second, (SupplementalCategoriesActivity.CountryAdapter.VH) this.first, view, keyCode, keyEvent);
            case 4:
                return MainContainerActivity.onNavItemKey((MainContainerActivity) this.second, (View) this.first, view, keyCode, keyEvent);
            default:
                return SettingsActivity.onVodLanguageKey((SettingsActivity) this.first, view, keyCode, keyEvent);
        }
    }
}
