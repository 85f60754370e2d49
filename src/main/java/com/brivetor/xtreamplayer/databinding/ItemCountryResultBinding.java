/*
 * Binds the item_country_result layout, whose root is a single TextView that serves as the
 * country-name label. inflate creates it detached, and bind wraps it without any child lookup.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemCountryResultBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvCountryName;

    private ItemCountryResultBinding(TextView rootView, TextView tvCountryName) {
        this.rootView = rootView;
        this.tvCountryName = tvCountryName;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemCountryResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCountryResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_country_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCountryResultBinding bind(View rootView) {
        // With no ID lookup there is no missing-view case. The only checks are this null test and
        // the cast below, which throws ClassCastException if the root is not a TextView. Both
        // fields then refer to the same view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvCountryName = (TextView) rootView;

        return new ItemCountryResultBinding((TextView) rootView, tvCountryName);
    }
}
