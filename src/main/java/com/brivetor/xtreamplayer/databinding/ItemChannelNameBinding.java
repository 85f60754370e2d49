/*
 * Binds the item_channel_name row: a LinearLayout root with a favourite-star label, a logo image
 * and a channel-name label. Inflation goes through the two inflate overloads into bind, which
 * looks up the three children by ID in turn and stops at the first one missing.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemChannelNameBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView channelFavStar;

    public final ImageView channelLogo;

    public final TextView tvChannelName;

    private ItemChannelNameBinding(LinearLayout rootView, TextView channelFavStar,
            ImageView channelLogo, TextView tvChannelName) {
        this.rootView = rootView;
        this.channelFavStar = channelFavStar;
        this.channelLogo = channelLogo;
        this.tvChannelName = tvChannelName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChannelNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChannelNameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_channel_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChannelNameBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup overwrites id before searching, so on failure id still names the view
            // that was not found. For example, with channelLogo missing, tvChannelName is never
            // searched and the message names channelLogo.
            id = R.id.channelFavStar;
            TextView channelFavStar = rootView.findViewById(id);
            if (channelFavStar == null) {
                break missingId;
            }

            id = R.id.channelLogo;
            ImageView channelLogo = rootView.findViewById(id);
            if (channelLogo == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            TextView tvChannelName = rootView.findViewById(id);
            if (tvChannelName == null) {
                break missingId;
            }

            return new ItemChannelNameBinding((LinearLayout) rootView, channelFavStar, channelLogo,
                    tvChannelName);
        }
        // A missing view is reported as a NullPointerException carrying the resource name, such as
        // package:id/channelLogo, rather than by returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
