/*
 * Binds the item_launcher_app layout, whose LinearLayout root holds a MaterialCardView, an icon
 * ImageView and a label TextView. inflate creates the tree and bind resolves the three children by
 * id. bind builds the binding only when each child is present and otherwise throws with the absent
 * id's name.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ItemLauncherAppBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A Material Components card; bind casts the view found under R.id.cardApp to this class.
     */
    @NonNull
    public final MaterialCardView cardApp;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final TextView tvAppLabel;

    private ItemLauncherAppBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardApp, @NonNull ImageView ivAppIcon,
            @NonNull TextView tvAppLabel) {
        this.rootView = rootView;
        this.cardApp = cardApp;
        this.ivAppIcon = ivAppIcon;
        this.tvAppLabel = tvAppLabel;
    }

    @NonNull
    public View getRoot() {
        // Same object as getRootLayout, returned as View.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemLauncherAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLauncherAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that bind gets the new root. attachToParent then
        // adds it through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_launcher_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLauncherAppBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // Order is cardApp, ivAppIcon, tvAppLabel. A break leaves id on the first of these that
        // was not found, and a view of the wrong class fails its cast instead.
        missingId: {
            id = R.id.cardApp;
            MaterialCardView cardApp = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardApp == null) {
                break missingId;
            }

            id = R.id.ivAppIcon;
            ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.tvAppLabel;
            TextView tvAppLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAppLabel == null) {
                break missingId;
            }

            return new ItemLauncherAppBinding((LinearLayout) rootView, cardApp, ivAppIcon,
                    tvAppLabel);
        }
        // Only reached by a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
