/*
 * Binds the item_category layout: a FrameLayout root that doubles as categoryItemRoot, plus a
 * selectedDot view and a name TextView. inflate creates the tree and passes the root to bind. bind
 * casts the root, then looks up the dot and the name in that order. It throws naming the first one
 * missing.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemCategoryBinding {
    private final FrameLayout rootView;

    /**
     * Same object as rootView, since bind assigns the cast root to both.
     */
    public final FrameLayout categoryItemRoot;
    /**
     * Typed as plain View, so any view class under this ID is accepted.
     */
    public final View selectedDot;
    public final TextView tvCategoryName;

    private ItemCategoryBinding(
            FrameLayout rootView,
            FrameLayout categoryItemRoot,
            View selectedDot,
            TextView tvCategoryName
    ) {
        this.rootView = rootView;
        this.categoryItemRoot = categoryItemRoot;
        this.selectedDot = selectedDot;
        this.tvCategoryName = tvCategoryName;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public FrameLayout getRoot_2() {
        return rootView;
    }

    public static ItemCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching returns the FrameLayout root itself, with layout params
        // taken from the parent when one is given.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root is used directly rather than found by ID. A root of another class throws
            // ClassCastException here.
            FrameLayout categoryItemRoot = (FrameLayout) rootView;
            id = R.id.selectedDot;
            // No cast is applied to this result. Only a null result stops the binding.
            View selectedDot = ViewBindings.findChildViewById(rootView, id);
            if (selectedDot == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            TextView tvCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout a second time for the root field. It is the same
            // object as categoryItemRoot.
            return new ItemCategoryBinding(
                    (FrameLayout) rootView,
                    categoryItemRoot,
                    selectedDot,
                    tvCategoryName
            );
        }
        // Names either selectedDot or tvCategoryName, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
