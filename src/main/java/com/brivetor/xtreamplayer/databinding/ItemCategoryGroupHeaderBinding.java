/*
 * Binds the item_category_group_header layout: a FrameLayout root that is also exposed as
 * prefixItemRoot, plus two TextViews for a group count and a group name. inflate builds the layout
 * and forwards its root to bind. bind takes the root without a lookup, then searches for the count
 * and then the name. Only when both exist does it build the binding.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemCategoryGroupHeaderBinding {
    private final FrameLayout rootView;

    /**
     * Refers to the same FrameLayout as rootView.
     */
    public final FrameLayout prefixItemRoot;
    public final TextView tvGroupCount;
    public final TextView tvGroupName;

    private ItemCategoryGroupHeaderBinding(
            FrameLayout rootView,
            FrameLayout prefixItemRoot,
            TextView tvGroupCount,
            TextView tvGroupName
    ) {
        this.rootView = rootView;
        this.prefixItemRoot = prefixItemRoot;
        this.tvGroupCount = tvGroupCount;
        this.tvGroupName = tvGroupName;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public FrameLayout getRoot_2() {
        return rootView;
    }

    public static ItemCategoryGroupHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryGroupHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the header root. When attachToParent is
        // true, the parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.item_category_group_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryGroupHeaderBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Taken straight from the root instead of by ID. A non-FrameLayout root throws
            // ClassCastException before any lookup.
            FrameLayout prefixItemRoot = (FrameLayout) rootView;
            id = R.id.tvGroupCount;
            // tvGroupCount is searched before tvGroupName, so with both missing the exception
            // names tvGroupCount.
            TextView tvGroupCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCount == null) {
                break missingId;
            }

            id = R.id.tvGroupName;
            TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            // Both prefixItemRoot and the root field receive the same object.
            return new ItemCategoryGroupHeaderBinding(
                    (FrameLayout) rootView,
                    prefixItemRoot,
                    tvGroupCount,
                    tvGroupName
            );
        }
        // The ID left in id decides the name shown, for example a message ending in id/tvGroupName
        // when only the name is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
