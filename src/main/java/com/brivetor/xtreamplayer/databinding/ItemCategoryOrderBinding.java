/*
 * Holds the two text views of the item_category_order row, a category name and a position label,
 * under a LinearLayout root. Both inflate overloads inflate the layout detached and hand the root
 * to bind, which finds the children by ID and builds the holder.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemCategoryOrderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvCategoryName;

    public final TextView tvPosition;

    private ItemCategoryOrderBinding(LinearLayout rootView, TextView tvCategoryName,
            TextView tvPosition) {
        this.rootView = rootView;
        this.tvCategoryName = tvCategoryName;
        this.tvPosition = tvPosition;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryOrderBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so when a lookup returns null the
        // break leaves it naming that first missing child. For example, with tvPosition absent,
        // the message ends with tvPosition's resource name in package:id/tvPosition form.
        int id;
        missingId: {
            id = R.id.tvCategoryName;
            TextView tvCategoryName = rootView.findViewById(id);
            if (tvCategoryName == null) {
                break missingId;
            }

            id = R.id.tvPosition;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            return new ItemCategoryOrderBinding((LinearLayout) rootView, tvCategoryName,
                    tvPosition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
