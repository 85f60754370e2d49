/*
 * Wraps the item_category_loading layout, whose LinearLayout root has no child views looked up by
 * ID.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivetor.xtreamplayer.R;

public final class ItemCategoryLoadingBinding {
    private final LinearLayout rootView;

    private ItemCategoryLoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public LinearLayout getRoot_2() {
        return rootView;
    }

    public static ItemCategoryLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryLoadingBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the root LinearLayout itself. It is attached
        // only below, when requested.
        View root = inflater.inflate(R.layout.item_category_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no children to find, binding needs only a non-null root.
     */
    public static ItemCategoryLoadingBinding bind(View rootView) {
        // A null root throws here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root of any class other than LinearLayout throws ClassCastException at this
        // cast.
        return new ItemCategoryLoadingBinding((LinearLayout) rootView);
    }
}
