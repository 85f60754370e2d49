/*
 * Binds the item_home_spotlight_card layout: a FrameLayout root holding seven required children.
 * bind looks each up by id in a fixed order and calls the private constructor only when all are
 * found. inflate builds the tree from the layout and routes it through bind. Two children,
 * focusStroke and logoGradient, are kept as plain View, so any view class is accepted under those
 * ids.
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

public final class ItemHomeSpotlightCardBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cardWrapper;

    /**
     * Typed as View, so no cast is made and the layout may use any view class here.
     */
    @NonNull
    public final View focusStroke;

    @NonNull
    public final ImageView ivBackdrop;

    @NonNull
    public final ImageView ivTitleLogo;

    @NonNull
    public final View logoGradient;

    @NonNull
    public final FrameLayout spotlightCard;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; every argument reaches it only after bind's null checks.
     */
    private ItemHomeSpotlightCardBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout cardWrapper, @NonNull View focusStroke,
            @NonNull ImageView ivBackdrop, @NonNull ImageView ivTitleLogo,
            @NonNull View logoGradient, @NonNull FrameLayout spotlightCard,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardWrapper = cardWrapper;
        this.focusStroke = focusStroke;
        this.ivBackdrop = ivBackdrop;
        this.ivTitleLogo = ivTitleLogo;
        this.logoGradient = logoGradient;
        this.spotlightCard = spotlightCard;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemHomeSpotlightCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeSpotlightCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after a non-attaching inflate keeps the inflated root as the value
        // passed to bind. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_home_spotlight_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeSpotlightCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // The first absent id in lookup order is the one reported. With cardWrapper present but
        // focusStroke and tvTitle missing, the break happens at focusStroke.
        missingId: {
            id = R.id.cardWrapper;
            FrameLayout cardWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardWrapper == null) {
                break missingId;
            }

            id = R.id.focusStroke;
            // No cast here, unlike the typed lookups, so only absence can make this step fail.
            View focusStroke = ViewBindings.findChildViewById(rootView, id);
            if (focusStroke == null) {
                break missingId;
            }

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

            id = R.id.logoGradient;
            View logoGradient = ViewBindings.findChildViewById(rootView, id);
            if (logoGradient == null) {
                break missingId;
            }

            id = R.id.spotlightCard;
            FrameLayout spotlightCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (spotlightCard == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ItemHomeSpotlightCardBinding((FrameLayout) rootView, cardWrapper, focusStroke,
                    ivBackdrop, ivTitleLogo, logoGradient, spotlightCard, tvTitle);
        }
        // getResourceName yields the full resource name of the stored id, which becomes part of
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
