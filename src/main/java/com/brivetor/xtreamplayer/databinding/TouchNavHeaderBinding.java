/*
 * Binds the touch navigation header layout, a LinearLayout root with one required TextView. The
 * inflate overloads always inflate the layout unattached, optionally add it to the parent, and
 * then delegate to bind. bind looks up the child by id and fails immediately if it is missing, so
 * every binding instance holds a non-null navHeaderProfile.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class TouchNavHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView navHeaderProfile;

    private TouchNavHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView navHeaderProfile) {
        this.rootView = rootView;
        this.navHeaderProfile = navHeaderProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TouchNavHeaderBinding bind(@NonNull android.view.View rootView) {
        int id = R.id.navHeaderProfile;
        TextView navHeaderProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (navHeaderProfile == null) {
            // A layout edit that removes or renames this child fails here, at bind time, with the
            // resource name in the message, rather than later as a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // The cast requires the root of the layout to be a LinearLayout; any other root type
        // throws ClassCastException.
        return new TouchNavHeaderBinding((LinearLayout) rootView, navHeaderProfile);
    }

    @NonNull
    public static TouchNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TouchNavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false means the parent only supplies layout params, and the
        // returned view is the inflated root rather than the parent.
        android.view.View root = inflater.inflate(R.layout.touch_nav_header, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, despite its @Nullable
            // annotation.
            parent.addView(root);
        }
        return bind(root);
    }
}
