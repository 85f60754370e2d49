/*
 * Binds the item_avatar_spinner layout: a LinearLayout root holding an avatar ImageView and a name
 * TextView. inflate builds the layout and passes its root to bind. bind looks up the image first,
 * then the name. It constructs the binding only if both are found and throws naming the missing
 * one otherwise.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemAvatarSpinnerBinding {
    private final LinearLayout rootView;

    public final ImageView imgAvatar;
    public final TextView tvAvatarName;

    private ItemAvatarSpinnerBinding(
            LinearLayout rootView,
            ImageView imgAvatar,
            TextView tvAvatarName
    ) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.tvAvatarName = tvAvatarName;
    }

    public View getRoot() {
        return getRoot_2();
    }

    /**
     * Returns the LinearLayout root. getRoot returns the same object typed as View.
     */
    public LinearLayout getRoot_2() {
        return rootView;
    }

    public static ItemAvatarSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAvatarSpinnerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Using the parent only for layout params keeps inflate's return value the item's own
        // root, which is what bind expects.
        View root = inflater.inflate(R.layout.item_avatar_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAvatarSpinnerBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a null result leaves the labeled block carrying the ID to
        // report. The constructor runs only after both lookups pass.
        missingId:
        {
            id = R.id.imgAvatar;
            ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            // Reached only once imgAvatar was found. With both views missing, the error therefore
            // names imgAvatar.
            id = R.id.tvAvatarName;
            TextView tvAvatarName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarName == null) {
                break missingId;
            }

            return new ItemAvatarSpinnerBinding(
                    (LinearLayout) rootView,
                    imgAvatar,
                    tvAvatarName
            );
        }
        // getResourceName expands the int ID into package:id/name form for the exception text, for
        // example ending in id/tvAvatarName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
