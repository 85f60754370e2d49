/*
 * Binds the item_avatar layout, a MaterialCardView root with one ImageView inside it. bind reuses
 * the root itself as the cardAvatar reference, so only the image needs a lookup. It throws with
 * the image's resource name when that lookup fails.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ItemAvatarBinding {
    private final MaterialCardView rootView;

    /**
     * Points at the same MaterialCardView as rootView. The two fields are interchangeable.
     */
    public final MaterialCardView cardAvatar;
    public final ImageView imgAvatar;

    private ItemAvatarBinding(
            MaterialCardView rootView,
            MaterialCardView cardAvatar,
            ImageView imgAvatar
    ) {
        this.rootView = rootView;
        this.cardAvatar = cardAvatar;
        this.imgAvatar = imgAvatar;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public MaterialCardView getRoot_2() {
        return rootView;
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAvatarBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching, so the returned view is the card itself. It is added to the
        // parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAvatarBinding bind(View rootView) {
        int id;
        missingId:
        {
            // No lookup is made here, because the root stands in for this view. A root that is not
            // a MaterialCardView throws ClassCastException here, before the image lookup.
            MaterialCardView cardAvatar = (MaterialCardView) rootView;
            id = R.id.imgAvatar;
            // Searches the root's children for imgAvatar. A null result jumps to the throw below
            // with id still set to R.id.imgAvatar.
            ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            return new ItemAvatarBinding(
                    (MaterialCardView) rootView,
                    cardAvatar,
                    imgAvatar
            );
        }
        // imgAvatar is the only ID that can reach this point, so the message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
