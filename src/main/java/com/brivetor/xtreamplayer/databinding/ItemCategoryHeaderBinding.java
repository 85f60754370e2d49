/*
 * Binds the item_category_header layout: a LinearLayout root holding an expand-indicator TextView
 * and a location-name TextView. inflate creates the header and passes its root to bind. bind finds
 * both text views in order and wraps them with the root. If either is missing, it throws with that
 * view's resource name.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemCategoryHeaderBinding {
    private final LinearLayout rootView;

    public final TextView tvExpandIndicator;
    public final TextView tvLocationName;

    private ItemCategoryHeaderBinding(
            LinearLayout rootView,
            TextView tvExpandIndicator,
            TextView tvLocationName
    ) {
        this.rootView = rootView;
        this.tvExpandIndicator = tvExpandIndicator;
        this.tvLocationName = tvLocationName;
    }

    public View getRoot() {
        return getRoot_2();
    }

    /**
     * Gives the root as a LinearLayout. getRoot returns the same instance typed as View.
     */
    public LinearLayout getRoot_2() {
        return rootView;
    }

    public static ItemCategoryHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates into the parent's layout params without attaching, so inflate returns the
        // header root that bind needs.
        View root = inflater.inflate(R.layout.item_category_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryHeaderBinding bind(View rootView) {
        int id;
        // A null lookup breaks out with id still naming that view. Code after the block turns it
        // into the error message.
        missingId:
        {
            id = R.id.tvExpandIndicator;
            TextView tvExpandIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExpandIndicator == null) {
                break missingId;
            }

            // Only checked once tvExpandIndicator was found.
            id = R.id.tvLocationName;
            TextView tvLocationName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLocationName == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this point, after
            // both lookups succeed.
            return new ItemCategoryHeaderBinding(
                    (LinearLayout) rootView,
                    tvExpandIndicator,
                    tvLocationName
            );
        }
        // For a missing indicator, the message reads "Missing required view with ID:
        // <package>:id/tvExpandIndicator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
