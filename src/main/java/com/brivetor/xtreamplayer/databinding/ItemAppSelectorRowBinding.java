/*
 * Binds the item_app_selector_row layout: a LinearLayout root holding an icon ImageView and a
 * label TextView. inflate creates the row from the layout resource and passes its root to bind.
 * bind finds the icon first, then the label, and builds the binding only when both exist.
 * Otherwise it throws with the name of the first ID not found.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemAppSelectorRowBinding {
    private final LinearLayout rootView;

    public final ImageView ivAppIcon;
    public final TextView tvAppLabel;

    private ItemAppSelectorRowBinding(
            LinearLayout rootView,
            ImageView ivAppIcon,
            TextView tvAppLabel
    ) {
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.tvAppLabel = tvAppLabel;
    }

    public View getRoot() {
        return getRoot_2();
    }

    /**
     * Returns the root as its concrete LinearLayout type. getRoot returns the same object as a
     * View.
     */
    public LinearLayout getRoot_2() {
        return rootView;
    }

    public static ItemAppSelectorRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAppSelectorRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the row itself. Any attaching happens
        // explicitly below. For rows created inside list adapters, attachToParent is usually
        // false, since the list adds rows itself.
        View root = inflater.inflate(R.layout.item_app_selector_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAppSelectorRowBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress. If ivAppIcon is missing, the break happens with id
        // equal to R.id.ivAppIcon, and tvAppLabel is never looked up.
        missingId:
        {
            id = R.id.ivAppIcon;
            ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.tvAppLabel;
            TextView tvAppLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAppLabel == null) {
                break missingId;
            }

            return new ItemAppSelectorRowBinding(
                    (LinearLayout) rootView,
                    ivAppIcon,
                    tvAppLabel
            );
        }
        // With only the label missing, the message ends in "id/tvAppLabel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
