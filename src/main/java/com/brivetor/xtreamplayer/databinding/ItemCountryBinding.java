/*
 * Binds the item_country card, whose root is a MaterialCardView that also serves as the
 * cardCountry field. Inside it are two images, for a flag and a selection mark, and two labels,
 * for a flag and a country name. inflate builds the tree detached and calls bind, which takes the
 * card from the root itself and looks up the four remaining children by ID.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ItemCountryBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Always the same object as rootView, since bind fills both from the one root view.
     */
    public final MaterialCardView cardCountry;

    public final ImageView ivCountryFlag;

    public final ImageView ivSelected;

    public final TextView tvCountryFlag;

    public final TextView tvCountryName;

    private ItemCountryBinding(MaterialCardView rootView, MaterialCardView cardCountry,
            ImageView ivCountryFlag, ImageView ivSelected, TextView tvCountryFlag,
            TextView tvCountryName) {
        this.rootView = rootView;
        this.cardCountry = cardCountry;
        this.ivCountryFlag = ivCountryFlag;
        this.ivSelected = ivSelected;
        this.tvCountryFlag = tvCountryFlag;
        this.tvCountryName = tvCountryName;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemCountryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCountryBinding bind(View rootView) {
        int id;
        missingId: {
            // No lookup is done for the card; the root is cast directly. A root of another type
            // therefore throws ClassCastException before any ID is checked, and this step never
            // reaches the missing-ID error.
            MaterialCardView cardCountry = (MaterialCardView) rootView;

            id = R.id.ivCountryFlag;
            ImageView ivCountryFlag = rootView.findViewById(id);
            if (ivCountryFlag == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            // The flag is looked up both as an image and as a label, and both are required, so the
            // layout must contain ivCountryFlag and tvCountryFlag.
            id = R.id.tvCountryFlag;
            TextView tvCountryFlag = rootView.findViewById(id);
            if (tvCountryFlag == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            TextView tvCountryName = rootView.findViewById(id);
            if (tvCountryName == null) {
                break missingId;
            }

            return new ItemCountryBinding((MaterialCardView) rootView, cardCountry, ivCountryFlag,
                    ivSelected, tvCountryFlag, tvCountryName);
        }
        // id here is whichever of the four child IDs was searched last, which is the first one not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
