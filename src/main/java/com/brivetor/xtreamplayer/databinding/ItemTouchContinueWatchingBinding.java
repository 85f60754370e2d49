/*
 * Connects the item_touch_continue_watching layout to code through six typed child views under a
 * FrameLayout root, among them a CardView and a ProgressBar. Either inflate overload builds the
 * tree from R.layout.item_touch_continue_watching and then calls bind. bind fetches each child by
 * ID and casts it, and it throws at the first child that is absent. Only a complete set of
 * children produces an instance, and its fields never change afterwards.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchContinueWatchingBinding {
    /**
     * This field is private, so callers read it through getRoot. bind fills it by casting the
     * inflated root to FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextView badgeNewEpisode;

    public final CardView continueWatchingCard;

    public final ImageView ivBackdrop;

    public final ProgressBar progressBar;

    public final TextView tvSubtitle;

    public final TextView tvTitle;

    /**
     * Only bind calls this, after checking every child argument for null, so no child field of a
     * returned binding is null.
     */
    private ItemTouchContinueWatchingBinding(FrameLayout rootView, TextView badgeNewEpisode,
            CardView continueWatchingCard, ImageView ivBackdrop, ProgressBar progressBar,
            TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.badgeNewEpisode = badgeNewEpisode;
        this.continueWatchingCard = continueWatchingCard;
        this.ivBackdrop = ivBackdrop;
        this.progressBar = progressBar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, which gives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
        // needs. Passing parent still lets the inflater compute layout params from it.
        View root = inflater.inflate(R.layout.item_touch_continue_watching, parent, false);
        if (attachToParent) {
            // If parent is null here, this throws NullPointerException, so attachToParent true
            // needs a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchContinueWatchingBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.badgeNewEpisode;
            TextView badgeNewEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeNewEpisode == null) {
                break missingId;
            }

            id = R.id.continueWatchingCard;
            // This needs an androidx CardView; a view of another class with this ID makes the cast
            // fail.
            CardView continueWatchingCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (continueWatchingCard == null) {
                break missingId;
            }

            id = R.id.ivBackdrop;
            ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackdrop == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // The cast also accepts any subclass of ProgressBar carrying this ID.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This is reached only when all six lookups succeed, and the root cast requires a
            // FrameLayout.
            return new ItemTouchContinueWatchingBinding((FrameLayout) rootView, badgeNewEpisode,
                    continueWatchingCard, ivBackdrop, progressBar, tvSubtitle, tvTitle);
        }
        // Example: if only progressBar is missing, id still holds R.id.progressBar, and the
        // message ends in id/progressBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
