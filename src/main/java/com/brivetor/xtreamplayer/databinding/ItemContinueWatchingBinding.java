/*
 * Binds the item_continue_watching card. Its FrameLayout root holds a CardView, a focus-stroke
 * view, a gradient view, an info panel, backdrop and title-logo images, a progress bar, and labels
 * for a new-episode badge, episode info, progress info and title. Both inflate overloads inflate
 * the layout detached and pass the root to bind. bind resolves the eleven children one at a time
 * in a fixed order and builds the holder only if every lookup succeeds; otherwise it throws with
 * the ID of the first missing child.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemContinueWatchingBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView badgeNewEpisode;

    public final CardView continueCard;

    /**
     * focusStroke and infoGradient are typed as plain View, so the lookup accepts any view class
     * under those IDs.
     */
    public final View focusStroke;

    public final View infoGradient;

    public final LinearLayout infoPanel;

    public final ImageView ivBackdrop;

    public final ImageView ivTitleLogo;

    public final ProgressBar progressBar;

    public final TextView tvEpisodeInfo;

    public final TextView tvProgressInfo;

    public final TextView tvTitle;

    private ItemContinueWatchingBinding(FrameLayout rootView, TextView badgeNewEpisode,
            CardView continueCard, View focusStroke, View infoGradient, LinearLayout infoPanel,
            ImageView ivBackdrop, ImageView ivTitleLogo, ProgressBar progressBar,
            TextView tvEpisodeInfo, TextView tvProgressInfo, TextView tvTitle) {
        this.rootView = rootView;
        this.badgeNewEpisode = badgeNewEpisode;
        this.continueCard = continueCard;
        this.focusStroke = focusStroke;
        this.infoGradient = infoGradient;
        this.infoPanel = infoPanel;
        this.ivBackdrop = ivBackdrop;
        this.ivTitleLogo = ivTitleLogo;
        this.progressBar = progressBar;
        this.tvEpisodeInfo = tvEpisodeInfo;
        this.tvProgressInfo = tvProgressInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without layout params from any container and
     * is not attached.
     */
    public static ItemContinueWatchingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemContinueWatchingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach; attaching happens only through addView below.
        // That call throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_continue_watching, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemContinueWatchingBinding bind(View rootView) {
        int id;
        // Lookups run alphabetically by ID from badgeNewEpisode to tvTitle, and the first null
        // breaks out with id still set to that ID. For example, if progressBar and tvTitle are
        // both missing, the seven earlier lookups succeed, the eighth fails, and only progressBar
        // is reported.
        missingId: {
            id = R.id.badgeNewEpisode;
            TextView badgeNewEpisode = rootView.findViewById(id);
            if (badgeNewEpisode == null) {
                break missingId;
            }

            id = R.id.continueCard;
            CardView continueCard = rootView.findViewById(id);
            if (continueCard == null) {
                break missingId;
            }

            id = R.id.focusStroke;
            View focusStroke = rootView.findViewById(id);
            if (focusStroke == null) {
                break missingId;
            }

            id = R.id.infoGradient;
            View infoGradient = rootView.findViewById(id);
            if (infoGradient == null) {
                break missingId;
            }

            id = R.id.infoPanel;
            LinearLayout infoPanel = rootView.findViewById(id);
            if (infoPanel == null) {
                break missingId;
            }

            id = R.id.ivBackdrop;
            ImageView ivBackdrop = rootView.findViewById(id);
            if (ivBackdrop == null) {
                break missingId;
            }

            id = R.id.ivTitleLogo;
            ImageView ivTitleLogo = rootView.findViewById(id);
            if (ivTitleLogo == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvEpisodeInfo;
            TextView tvEpisodeInfo = rootView.findViewById(id);
            if (tvEpisodeInfo == null) {
                break missingId;
            }

            id = R.id.tvProgressInfo;
            TextView tvProgressInfo = rootView.findViewById(id);
            if (tvProgressInfo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout. findViewById searches the root and its
            // descendants, so the children may sit at any depth below it.
            return new ItemContinueWatchingBinding((FrameLayout) rootView, badgeNewEpisode,
                    continueCard, focusStroke, infoGradient, infoPanel, ivBackdrop, ivTitleLogo,
                    progressBar, tvEpisodeInfo, tvProgressInfo, tvTitle);
        }
        // getResourceName yields the package:id/name form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
