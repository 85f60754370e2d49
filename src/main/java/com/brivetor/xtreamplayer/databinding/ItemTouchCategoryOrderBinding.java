/*
 * Binds the item_touch_category_order layout, whose root is a LinearLayout, to three typed child
 * references. inflate builds the tree from R.layout.item_touch_category_order and passes the root
 * to bind. bind looks up dragHandle, tvCategoryName and tvPosition in that order. It builds the
 * binding only when all three exist; otherwise it throws with the resource name of the first one
 * missing.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchCategoryOrderBinding {
    private final LinearLayout rootView;

    /**
     * This is held as a plain View, so any view class with this ID is accepted without a cast.
     */
    public final View dragHandle;

    public final TextView tvCategoryName;

    public final TextView tvPosition;

    private ItemTouchCategoryOrderBinding(LinearLayout rootView, View dragHandle,
            TextView tvCategoryName, TextView tvPosition) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.tvCategoryName = tvCategoryName;
        this.tvPosition = tvPosition;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchCategoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as calling the three-argument form with a null parent and
        // attachToParent false, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchCategoryOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_touch_category_order, parent, false);
        if (attachToParent) {
            // This line runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchCategoryOrderBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.dragHandle;
            View dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            TextView tvCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            id = R.id.tvPosition;
            TextView tvPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemTouchCategoryOrderBinding((LinearLayout) rootView, dragHandle,
                    tvCategoryName, tvPosition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the resource name. For example, if only tvPosition is
        // absent, the message ends in id/tvPosition.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
