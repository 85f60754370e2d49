/*
 * Binds the item_category_prefix_subheader layout: a LinearLayout root containing an expandable
 * area, a prefix toggle switch, a chevron label, and labels for the prefix count and name. inflate
 * creates the view tree detached and delegates to bind. bind checks each of the five children in a
 * fixed order and returns a holder only when all are found.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemCategoryPrefixSubheaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout expandArea;

    public final SwitchCompat switchPrefixToggle;

    public final TextView tvChevron;

    public final TextView tvPrefixCount;

    public final TextView tvPrefixName;

    private ItemCategoryPrefixSubheaderBinding(LinearLayout rootView, LinearLayout expandArea,
            SwitchCompat switchPrefixToggle, TextView tvChevron, TextView tvPrefixCount,
            TextView tvPrefixName) {
        this.rootView = rootView;
        this.expandArea = expandArea;
        this.switchPrefixToggle = switchPrefixToggle;
        this.tvChevron = tvChevron;
        this.tvPrefixCount = tvPrefixCount;
        this.tvPrefixName = tvPrefixName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryPrefixSubheaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryPrefixSubheaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_prefix_subheader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryPrefixSubheaderBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it. The
        // checks run in the order expandArea, switchPrefixToggle, tvChevron, tvPrefixCount,
        // tvPrefixName, so only the first missing view is reported even when several are absent.
        missingId: {
            id = R.id.expandArea;
            LinearLayout expandArea = rootView.findViewById(id);
            if (expandArea == null) {
                break missingId;
            }

            id = R.id.switchPrefixToggle;
            SwitchCompat switchPrefixToggle = rootView.findViewById(id);
            if (switchPrefixToggle == null) {
                break missingId;
            }

            id = R.id.tvChevron;
            TextView tvChevron = rootView.findViewById(id);
            if (tvChevron == null) {
                break missingId;
            }

            id = R.id.tvPrefixCount;
            TextView tvPrefixCount = rootView.findViewById(id);
            if (tvPrefixCount == null) {
                break missingId;
            }

            id = R.id.tvPrefixName;
            TextView tvPrefixName = rootView.findViewById(id);
            if (tvPrefixName == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout; any other root type throws
            // ClassCastException here even after all five children were found.
            return new ItemCategoryPrefixSubheaderBinding((LinearLayout) rootView, expandArea,
                    switchPrefixToggle, tvChevron, tvPrefixCount, tvPrefixName);
        }
        // getResourceName turns the numeric ID into its package:id/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
