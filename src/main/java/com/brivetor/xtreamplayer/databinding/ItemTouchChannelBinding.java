/*
 * Gives typed access to the views of the item_touch_channel layout: a LinearLayout root with ten
 * required descendants, three of them LinearLayout containers and seven TextViews. inflate turns
 * R.layout.item_touch_channel into a view tree and calls bind on its root. bind resolves each
 * child by ID, in alphabetical order of the ID names, and stops at the first lookup that returns
 * null. If none is missing, it hands all eleven views to the private constructor. Every field is
 * final, so a binding keeps pointing at the same views for its whole life.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * The constructor is private, so every instance passes through bind and its null checks.
 */
public final class ItemTouchChannelBinding {
    /**
     * This is exposed only through getRoot, which returns the same instance on every call.
     */
    private final LinearLayout rootView;

    public final TextView channelName;

    public final LinearLayout channelRow;

    public final LinearLayout epgColumn;

    public final TextView expandedProgramTime;

    public final TextView expandedProgramTitle;

    public final LinearLayout expandedSection;

    public final TextView expandedSynopsis;

    public final TextView nowPlaying;

    public final TextView swipeHint;

    public final TextView upNext;

    private ItemTouchChannelBinding(LinearLayout rootView, TextView channelName,
            LinearLayout channelRow, LinearLayout epgColumn, TextView expandedProgramTime,
            TextView expandedProgramTitle, LinearLayout expandedSection, TextView expandedSynopsis,
            TextView nowPlaying, TextView swipeHint, TextView upNext) {
        this.rootView = rootView;
        this.channelName = channelName;
        this.channelRow = channelRow;
        this.epgColumn = epgColumn;
        this.expandedProgramTime = expandedProgramTime;
        this.expandedProgramTitle = expandedProgramTitle;
        this.expandedSection = expandedSection;
        this.expandedSynopsis = expandedSynopsis;
        this.nowPlaying = nowPlaying;
        this.swipeHint = swipeHint;
        this.upNext = upNext;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and no attach, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false for a reason. If it were true, inflate would return the parent
        // rather than the layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.item_touch_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchChannelBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // A labeled block provides the early exits: every break lands just after it, with id set
        // to the lookup that failed.
        missingId: {
            id = R.id.channelName;
            TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.channelRow;
            // A LinearLayout is required here. A view of another class with this ID makes the cast
            // throw ClassCastException rather than take the missing-view path.
            LinearLayout channelRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (channelRow == null) {
                break missingId;
            }

            id = R.id.epgColumn;
            LinearLayout epgColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (epgColumn == null) {
                break missingId;
            }

            id = R.id.expandedProgramTime;
            TextView expandedProgramTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expandedProgramTime == null) {
                break missingId;
            }

            id = R.id.expandedProgramTitle;
            TextView expandedProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expandedProgramTitle == null) {
                break missingId;
            }

            id = R.id.expandedSection;
            // For example, if the layout lacks both expandedSection and upNext, the break here
            // happens first, so only expandedSection is reported.
            LinearLayout expandedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandedSection == null) {
                break missingId;
            }

            id = R.id.expandedSynopsis;
            TextView expandedSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expandedSynopsis == null) {
                break missingId;
            }

            id = R.id.nowPlaying;
            TextView nowPlaying = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nowPlaying == null) {
                break missingId;
            }

            id = R.id.swipeHint;
            TextView swipeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (swipeHint == null) {
                break missingId;
            }

            id = R.id.upNext;
            TextView upNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (upNext == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a root of a different class throws
            // ClassCastException even after all ten children were found.
            return new ItemTouchChannelBinding((LinearLayout) rootView, channelName, channelRow,
                    epgColumn, expandedProgramTime, expandedProgramTitle, expandedSection,
                    expandedSynopsis, nowPlaying, swipeHint, upNext);
        }
        // This runs only after a break. getResourceName maps the numeric id to a string such as
        // package:id/swipeHint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
