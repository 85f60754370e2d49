/*
 * Binds the item_channel_card layout, whose FrameLayout root holds a CardView, a focus-stroke
 * view, a logo image and a channel-name label. The inflate overloads build the tree and pass its
 * root to bind. bind finds each child by ID and either returns a holder with all four or throws
 * naming the first one it could not find.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemChannelCardBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final CardView channelCard;

    /**
     * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
     */
    public final View focusStroke;

    public final ImageView ivChannelLogo;

    public final TextView tvChannelName;

    private ItemChannelCardBinding(FrameLayout rootView, CardView channelCard, View focusStroke,
            ImageView ivChannelLogo, TextView tvChannelName) {
        this.rootView = rootView;
        this.channelCard = channelCard;
        this.focusStroke = focusStroke;
        this.ivChannelLogo = ivChannelLogo;
        this.tvChannelName = tvChannelName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemChannelCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChannelCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; the view joins the parent only through
        // addView below. The one-argument inflate passes a null parent, so in that case the root
        // gets no parent layout params.
        View root = inflater.inflate(R.layout.item_channel_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChannelCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.channelCard;
            CardView channelCard = rootView.findViewById(id);
            if (channelCard == null) {
                break missingId;
            }

            id = R.id.focusStroke;
            View focusStroke = rootView.findViewById(id);
            if (focusStroke == null) {
                break missingId;
            }

            id = R.id.ivChannelLogo;
            ImageView ivChannelLogo = rootView.findViewById(id);
            if (ivChannelLogo == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            TextView tvChannelName = rootView.findViewById(id);
            if (tvChannelName == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null. The root must be a
            // FrameLayout, or the cast throws ClassCastException.
            return new ItemChannelCardBinding((FrameLayout) rootView, channelCard, focusStroke,
                    ivChannelLogo, tvChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
