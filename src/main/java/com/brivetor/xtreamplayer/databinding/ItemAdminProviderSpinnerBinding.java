/*
 * Wraps the item_admin_provider_spinner layout, whose root is a single TextView with no child
 * views to look up.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetor.xtreamplayer.R;

public final class ItemAdminProviderSpinnerBinding {
    private final TextView rootView;

    private ItemAdminProviderSpinnerBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public TextView getRoot_2() {
        return rootView;
    }

    public static ItemAdminProviderSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAdminProviderSpinnerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_admin_provider_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAdminProviderSpinnerBinding bind(View rootView) {
        // A null root fails here with the message "rootView" rather than at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null view that is not a TextView throws ClassCastException at this cast.
        return new ItemAdminProviderSpinnerBinding((TextView) rootView);
    }
}
