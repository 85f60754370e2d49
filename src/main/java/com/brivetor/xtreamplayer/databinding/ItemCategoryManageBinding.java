/*
 * Wraps the item_category_manage row, a LinearLayout root holding a toggle switch and a
 * category-name label, and exposes both as final fields. Callers either use one of the two inflate
 * overloads, which end in bind, or call bind on a view they already have. bind fails fast if a
 * required child is absent.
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

public final class ItemCategoryManageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SwitchCompat switchToggle;

    public final TextView tvCategoryName;

    private ItemCategoryManageBinding(LinearLayout rootView, SwitchCompat switchToggle,
            TextView tvCategoryName) {
        this.rootView = rootView;
        this.switchToggle = switchToggle;
        this.tvCategoryName = tvCategoryName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always passed false, so the parent only supplies layout params. Adding
        // the view to the parent happens only through addView below. With attachToParent true and
        // a null parent, that addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.item_category_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryManageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.switchToggle;
            SwitchCompat switchToggle = rootView.findViewById(id);
            if (switchToggle == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            TextView tvCategoryName = rootView.findViewById(id);
            if (tvCategoryName == null) {
                break missingId;
            }

            return new ItemCategoryManageBinding((LinearLayout) rootView, switchToggle,
                    tvCategoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
