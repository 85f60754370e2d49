/*
 * Binds the item_manage_profile layout, a LinearLayout root holding a Button, an ImageView and a
 * TextView. bind looks the three up by id and passes them with the root to the private
 * constructor, throwing instead when any is absent. inflate creates the tree and then calls bind.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemManageProfileBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Cast from the view found under R.id.btnDeleteProfile, so that view must be a Button or a
     * subclass.
     */
    @NonNull
    public final Button btnDeleteProfile;

    @NonNull
    public final ImageView imgManageAvatar;

    @NonNull
    public final TextView tvManageName;

    private ItemManageProfileBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDeleteProfile, @NonNull ImageView imgManageAvatar,
            @NonNull TextView tvManageName) {
        this.rootView = rootView;
        this.btnDeleteProfile = btnDeleteProfile;
        this.imgManageAvatar = imgManageAvatar;
        this.tvManageName = tvManageName;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        // Returns the exact root passed to bind; no lookup happens after construction.
        return rootView;
    }

    @NonNull
    public static ItemManageProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemManageProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView after inflation, so bind always gets the new root.
        // A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_manage_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemManageProfileBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // Checks run btnDeleteProfile, imgManageAvatar, tvManageName; the first one missing stops
        // the block with id still set to it.
        missingId: {
            id = R.id.btnDeleteProfile;
            Button btnDeleteProfile = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteProfile == null) {
                break missingId;
            }

            id = R.id.imgManageAvatar;
            ImageView imgManageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgManageAvatar == null) {
                break missingId;
            }

            id = R.id.tvManageName;
            TextView tvManageName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvManageName == null) {
                break missingId;
            }

            return new ItemManageProfileBinding((LinearLayout) rootView, btnDeleteProfile,
                    imgManageAvatar, tvManageName);
        }
        // Turns that stored id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
