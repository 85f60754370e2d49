/*
 * Holds typed references to the views of the item_top5_card layout, whose root is a FrameLayout.
 * Both inflate methods build the view tree from R.layout.item_top5_card and pass its root to bind.
 * bind looks up fifteen child views by ID, casts each one to its expected widget class, and passes
 * them with the root to the private constructor. Once built, the object never changes: every field
 * is final and set only in the constructor, and callers reach the root through getRoot. If the
 * layout lacks any required ID, bind throws instead of returning a partial binding.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class ItemTop5CardBinding {
    /**
     * This field is private, so callers reach it through getRoot. Its type is FrameLayout because
     * bind casts the root to that class.
     */
    private final FrameLayout rootView;

    public final FrameLayout cardWrapper;

    public final LinearLayout focusContent;

    /**
     * This is kept as a plain View, so bind does no cast here and accepts any view class that
     * carries this ID.
     */
    public final View focusStroke;

    public final LinearLayout infoPanel;

    public final ImageView ivBackdrop;

    public final ImageView ivInfoTitleLogo;

    public final ImageView ivProviderLogo;

    public final ImageView ivTitleLogo;

    /**
     * This is also a plain View, so any view class with this ID is accepted.
     */
    public final View logoGradient;

    public final CardView top5Card;

    public final TextView tvInfoMeta;

    public final TextView tvInfoSynopsis;

    public final TextView tvInfoTitle;

    public final TextView tvRatingBadge;

    public final TextView tvTitle;

    /**
     * The constructor only stores references and checks nothing, because bind has already rejected
     * every null child before calling it.
     */
    private ItemTop5CardBinding(FrameLayout rootView, FrameLayout cardWrapper,
            LinearLayout focusContent, View focusStroke, LinearLayout infoPanel, ImageView ivBackdrop,
            ImageView ivInfoTitleLogo, ImageView ivProviderLogo, ImageView ivTitleLogo,
            View logoGradient, CardView top5Card, TextView tvInfoMeta, TextView tvInfoSynopsis,
            TextView tvInfoTitle, TextView tvRatingBadge, TextView tvTitle) {
        this.rootView = rootView;
        this.cardWrapper = cardWrapper;
        this.focusContent = focusContent;
        this.focusStroke = focusStroke;
        this.infoPanel = infoPanel;
        this.ivBackdrop = ivBackdrop;
        this.ivInfoTitleLogo = ivInfoTitleLogo;
        this.ivProviderLogo = ivProviderLogo;
        this.ivTitleLogo = ivTitleLogo;
        this.logoGradient = logoGradient;
        this.top5Card = top5Card;
        this.tvInfoMeta = tvInfoMeta;
        this.tvInfoSynopsis = tvInfoSynopsis;
        this.tvInfoTitle = tvInfoTitle;
        this.tvRatingBadge = tvRatingBadge;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTop5CardBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent, so the root's layout_ attributes from XML are not turned
        // into layout params. Use the three-argument form when a container is at hand.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTop5CardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it. attachToRoot
        // stays false, so attaching happens once, below, and only when asked for.
        View root = inflater.inflate(R.layout.item_top5_card, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same root whether or not it was attached, so the returned binding is
        // the same in both cases.
        return bind(root);
    }

    @NonNull
    public static ItemTop5CardBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each lookup sets id before it runs. A break leaves the block with id still naming the
        // failed lookup, while full success returns from inside, so the code after the block runs
        // only on failure.
        missingId: {
            id = R.id.cardWrapper;
            // If the view with this ID is not a FrameLayout, the cast throws ClassCastException. A
            // null result casts without error and is caught by the check below.
            FrameLayout cardWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardWrapper == null) {
                break missingId;
            }

            id = R.id.focusContent;
            LinearLayout focusContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (focusContent == null) {
                break missingId;
            }

            id = R.id.focusStroke;
            View focusStroke = ViewBindings.findChildViewById(rootView, id);
            if (focusStroke == null) {
                break missingId;
            }

            id = R.id.infoPanel;
            LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            // The order of checks decides what is reported. For example, if both ivBackdrop and
            // tvTitle are absent, ivBackdrop is reported because it is checked earlier.
            id = R.id.ivBackdrop;
            ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackdrop == null) {
                break missingId;
            }

            id = R.id.ivInfoTitleLogo;
            ImageView ivInfoTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivInfoTitleLogo == null) {
                break missingId;
            }

            id = R.id.ivProviderLogo;
            ImageView ivProviderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProviderLogo == null) {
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

            id = R.id.top5Card;
            CardView top5Card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (top5Card == null) {
                break missingId;
            }

            id = R.id.tvInfoMeta;
            TextView tvInfoMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoMeta == null) {
                break missingId;
            }

            id = R.id.tvInfoSynopsis;
            TextView tvInfoSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoSynopsis == null) {
                break missingId;
            }

            id = R.id.tvInfoTitle;
            TextView tvInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tvRatingBadge;
            TextView tvRatingBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatingBadge == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a view tree whose root is another class throws
            // ClassCastException here, even after every child was found.
            return new ItemTop5CardBinding((FrameLayout) rootView, cardWrapper, focusContent,
                    focusStroke, infoPanel, ivBackdrop, ivInfoTitleLogo, ivProviderLogo,
                    ivTitleLogo, logoGradient, top5Card, tvInfoMeta, tvInfoSynopsis, tvInfoTitle,
                    tvRatingBadge, tvTitle);
        }
        // This turns the numeric ID into its full resource name, in the form package:type/entry.
        // For example, if tvInfoMeta is the first missing child, the message ends with
        // id/tvInfoMeta.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing NullPointerException instead of returning null means callers never receive a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
