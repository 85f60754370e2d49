/*
 * Wraps the item_touch_backdrop_card layout, a FrameLayout root with two ImageView children and
 * one TextView child. Either inflate overload builds the tree and passes its root to bind. bind
 * finds the three children by ID in the order ivBackdrop, ivTitleLogo, tvTitle, then either
 * returns an unchanging binding or throws, naming the first absent ID.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchBackdropCardBinding {
    private final FrameLayout rootView;

    public final ImageView ivBackdrop;

    public final ImageView ivTitleLogo;

    public final TextView tvTitle;

    private ItemTouchBackdropCardBinding(FrameLayout rootView, ImageView ivBackdrop,
            ImageView ivTitleLogo, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBackdrop = ivBackdrop;
        this.ivTitleLogo = ivTitleLogo;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchBackdropCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchBackdropCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params, and attaching happens below, only if requested.
        // A null parent therefore works when attachToParent is false.
        View root = inflater.inflate(R.layout.item_touch_backdrop_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchBackdropCardBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // id is read after this block only when a break has happened, because the success path
        // returns from inside the block.
        missingId: {
            id = R.id.ivBackdrop;
            ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackdrop == null) {
                break missingId;
            }

            id = R.id.ivTitleLogo;
            ImageView ivTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleLogo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // If the root is not a FrameLayout, this cast fails with ClassCastException.
            return new ItemTouchBackdropCardBinding((FrameLayout) rootView, ivBackdrop, ivTitleLogo,
                    tvTitle);
        }
        // When ivTitleLogo is the missing view, getResourceName yields a name ending in
        // id/ivTitleLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
