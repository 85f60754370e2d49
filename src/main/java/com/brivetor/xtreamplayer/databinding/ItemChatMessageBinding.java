/*
 * Binds the item_chat_message row, a LinearLayout root with three labels for a badge, a message
 * body and a username. The inflate overloads inflate detached, optionally add the root to the
 * parent, then call bind. bind fetches the three labels by ID and throws if any is absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

public final class ItemChatMessageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvChatBadge;

    public final TextView tvChatMessage;

    public final TextView tvChatUsername;

    private ItemChatMessageBinding(LinearLayout rootView, TextView tvChatBadge,
            TextView tvChatMessage, TextView tvChatUsername) {
        this.rootView = rootView;
        this.tvChatBadge = tvChatBadge;
        this.tvChatMessage = tvChatMessage;
        this.tvChatUsername = tvChatUsername;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChatMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since parent.addView is called on it
     * directly. With false, parent may be null and the view is returned unattached.
     */
    public static ItemChatMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChatMessageBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookup order is badge, message, username; it decides which ID the error names
            // when more than one view is absent.
            id = R.id.tvChatBadge;
            TextView tvChatBadge = rootView.findViewById(id);
            if (tvChatBadge == null) {
                break missingId;
            }

            id = R.id.tvChatMessage;
            TextView tvChatMessage = rootView.findViewById(id);
            if (tvChatMessage == null) {
                break missingId;
            }

            id = R.id.tvChatUsername;
            TextView tvChatUsername = rootView.findViewById(id);
            if (tvChatUsername == null) {
                break missingId;
            }

            // All three children were found at this point. The root is cast to LinearLayout, so a
            // different root type fails here with ClassCastException.
            return new ItemChatMessageBinding((LinearLayout) rootView, tvChatBadge, tvChatMessage,
                    tvChatUsername);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
