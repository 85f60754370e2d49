/*
 * Binds the skeleton genre-rows layout, which exposes no child views, so the binding holds only
 * its LinearLayout root. inflate inflates the layout unattached, optionally adds it to the parent,
 * and hands the root to bind.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ViewSkeletonGenreRowsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewSkeletonGenreRowsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSkeletonGenreRowsBinding bind(@NonNull android.view.View rootView) {
        // Without any child lookup nothing else would reject a null root, so this check enforces
        // the @NonNull contract at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view must be a LinearLayout or this cast throws.
        return new ViewSkeletonGenreRowsBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ViewSkeletonGenreRowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSkeletonGenreRowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.view_skeleton_genre_rows, parent, false);
        // When attaching, the caller must pass a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
