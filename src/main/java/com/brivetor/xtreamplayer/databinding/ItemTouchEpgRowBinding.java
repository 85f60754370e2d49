/*
 * Maps the item_touch_epg_row layout, a LinearLayout with three TextView children, onto final
 * fields. inflate builds the tree and calls bind. bind checks tvCatchupBadge, tvChannelName and
 * tvCurrentProgram in that order and throws, naming the first missing ID, or returns the finished
 * binding. getRoot then gives back the LinearLayout root.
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

public final class ItemTouchEpgRowBinding {
    private final LinearLayout rootView;

    public final TextView tvCatchupBadge;

    public final TextView tvChannelName;

    public final TextView tvCurrentProgram;

    private ItemTouchEpgRowBinding(LinearLayout rootView, TextView tvCatchupBadge,
            TextView tvChannelName, TextView tvCurrentProgram) {
        this.rootView = rootView;
        this.tvCatchupBadge = tvCatchupBadge;
        this.tvChannelName = tvChannelName;
        this.tvCurrentProgram = tvCurrentProgram;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTouchEpgRowBinding inflate(@NonNull LayoutInflater inflater) {
        // The resulting root has no parent, so attaching it is up to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTouchEpgRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot stays false, a non-null parent only supplies layout params. The
        // optional attach is done below.
        View root = inflater.inflate(R.layout.item_touch_epg_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTouchEpgRowBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Any break skips the return and falls through to the exception, with id left at the ID
        // that failed.
        missingId: {
            id = R.id.tvCatchupBadge;
            TextView tvCatchupBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCatchupBadge == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChannelName == null) {
                break missingId;
            }

            id = R.id.tvCurrentProgram;
            TextView tvCurrentProgram = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentProgram == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemTouchEpgRowBinding((LinearLayout) rootView, tvCatchupBadge,
                    tvChannelName, tvCurrentProgram);
        }
        // For example, a layout missing only tvCurrentProgram reaches here after two successful
        // lookups, and the message names id/tvCurrentProgram.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
