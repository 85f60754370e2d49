/*
 * Gives typed access to the views of the item_home_hero_vertical_card layout, whose root is a
 * FrameLayout. Inflating goes through the three-argument inflate, which always hands the new tree
 * to bind. bind finds seven required children by id and builds the instance through the private
 * constructor. Fields are final and set once, so a binding describes the one tree it was made
 * from, and a missing child ends bind with an exception rather than a partial binding.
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

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemHomeHeroVerticalCardBinding {

    /**
     * The same view that bind received; getRoot and getRootLayout both return it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView heroCardBackdrop;

    @NonNull
    public final LinearLayout heroCardDetails;

    @NonNull
    public final LinearLayout heroCardInfoContainer;

    @NonNull
    public final ImageView heroCardLogo;

    @NonNull
    public final TextView heroCardMeta;

    @NonNull
    public final TextView heroCardSynopsis;

    @NonNull
    public final TextView heroCardTitle;

    private ItemHomeHeroVerticalCardBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView heroCardBackdrop, @NonNull LinearLayout heroCardDetails,
            @NonNull LinearLayout heroCardInfoContainer, @NonNull ImageView heroCardLogo,
            @NonNull TextView heroCardMeta, @NonNull TextView heroCardSynopsis,
            @NonNull TextView heroCardTitle) {
        this.rootView = rootView;
        this.heroCardBackdrop = heroCardBackdrop;
        this.heroCardDetails = heroCardDetails;
        this.heroCardInfoContainer = heroCardInfoContainer;
        this.heroCardLogo = heroCardLogo;
        this.heroCardMeta = heroCardMeta;
        this.heroCardSynopsis = heroCardSynopsis;
        this.heroCardTitle = heroCardTitle;
    }

    @NonNull
    public View getRoot() {
        // Widens the FrameLayout from getRootLayout to View for callers that need only the base
        // type.
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemHomeHeroVerticalCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root without a parent and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeHeroVerticalCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater and addView is called here instead, so the
        // returned binding wraps the inflated root itself rather than the parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_hero_vertical_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeHeroVerticalCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // Each id is stored before its lookup, so a break leaves id on the view that failed.
        // heroCardBackdrop is checked first, so if every child is absent the error names it.
        missingId: {
            id = R.id.heroCardBackdrop;
            ImageView heroCardBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroCardBackdrop == null) {
                break missingId;
            }

            id = R.id.heroCardDetails;
            LinearLayout heroCardDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroCardDetails == null) {
                break missingId;
            }

            id = R.id.heroCardInfoContainer;
            LinearLayout heroCardInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroCardInfoContainer == null) {
                break missingId;
            }

            id = R.id.heroCardLogo;
            ImageView heroCardLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroCardLogo == null) {
                break missingId;
            }

            id = R.id.heroCardMeta;
            TextView heroCardMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroCardMeta == null) {
                break missingId;
            }

            id = R.id.heroCardSynopsis;
            TextView heroCardSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroCardSynopsis == null) {
                break missingId;
            }

            id = R.id.heroCardTitle;
            TextView heroCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroCardTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; casting rootView requires the bound
            // tree to have a FrameLayout at its root.
            return new ItemHomeHeroVerticalCardBinding((FrameLayout) rootView, heroCardBackdrop,
                    heroCardDetails, heroCardInfoContainer, heroCardLogo, heroCardMeta,
                    heroCardSynopsis, heroCardTitle);
        }
        // Converts the stored id to its resource name so the NullPointerException message names
        // the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
