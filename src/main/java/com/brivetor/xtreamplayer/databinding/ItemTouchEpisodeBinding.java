/*
 * Binds the item_touch_episode layout: a LinearLayout root holding four TextViews, an ImageView
 * and a ProgressBar. Both inflate overloads end in bind, which resolves the six children by ID in
 * a fixed order and casts each one to its widget class. bind builds the binding only when every
 * lookup succeeds. On the first null lookup it turns the saved ID into a resource name and throws,
 * so a returned binding always has all seven references set.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * The constructor is private, so instances are created only through bind.
 */
public final class ItemTouchEpisodeBinding {
    private final LinearLayout rootView;

    public final TextView episodeDuration;

    public final TextView episodeNumber;

    public final TextView episodePlot;

    public final ImageView episodeThumbnail;

    public final TextView episodeTitle;

    public final ProgressBar watchProgress;

    /**
     * This assigns references without further checks, because bind has already rejected nulls.
     */
    private ItemTouchEpisodeBinding(LinearLayout rootView, TextView episodeDuration,
            TextView episodeNumber, TextView episodePlot, ImageView episodeThumbnail,
            TextView episodeTitle, ProgressBar watchProgress) {
        this.rootView = rootView;
        this.episodeDuration = episodeDuration;
        this.episodeNumber = episodeNumber;
        this.episodePlot = episodePlot;
        this.episodeThumbnail = episodeThumbnail;
        this.episodeTitle = episodeTitle;
        this.watchProgress = watchProgress;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
        // A short form that gives a detached root: null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchEpisodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself, which is the
        // view bind expects. If the parent were returned instead, the root cast would fail.
        View root = inflater.inflate(R.layout.item_touch_episode, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this line fails with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchEpisodeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each lookup's ID is saved before the lookup runs, so after a break id still names the
        // child that was not found.
        missingId: {
            id = R.id.episodeDuration;
            TextView episodeDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episodeDuration == null) {
                break missingId;
            }

            id = R.id.episodeNumber;
            TextView episodeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episodeNumber == null) {
                break missingId;
            }

            id = R.id.episodePlot;
            TextView episodePlot = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episodePlot == null) {
                break missingId;
            }

            id = R.id.episodeThumbnail;
            // If a view with this ID exists but is not an ImageView, this cast throws
            // ClassCastException instead of taking the missing-view path.
            ImageView episodeThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (episodeThumbnail == null) {
                break missingId;
            }

            id = R.id.episodeTitle;
            TextView episodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episodeTitle == null) {
                break missingId;
            }

            id = R.id.watchProgress;
            // This is the last lookup; reaching the return below means all six children were
            // found.
            ProgressBar watchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (watchProgress == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another class throws
            // ClassCastException.
            return new ItemTouchEpisodeBinding((LinearLayout) rootView, episodeDuration,
                    episodeNumber, episodePlot, episodeThumbnail, episodeTitle, watchProgress);
        }
        // Example: if both episodePlot and watchProgress are absent, episodePlot is checked first,
        // so the message ends with id/episodePlot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
