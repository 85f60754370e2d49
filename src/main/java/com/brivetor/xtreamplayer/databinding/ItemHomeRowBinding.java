/*
 * Binds the two views of the item_home_row layout, a RecyclerView and a title TextView under a
 * LinearLayout root. inflate builds the tree, and bind checks that both children exist before
 * constructing the instance.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemHomeRowBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCards;

    @NonNull
    public final TextView tvRowTitle;

    private ItemHomeRowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCards,
            @NonNull TextView tvRowTitle) {
        this.rootView = rootView;
        this.rvCards = rvCards;
        this.tvRowTitle = tvRowTitle;
    }

    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, typed as View.
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemHomeRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so when asked, which requires a non-null
        // parent. bind then receives the inflated root itself.
        View root = inflater.inflate(R.layout.item_home_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeRowBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // rvCards is looked up before tvRowTitle, so if both are absent the error names rvCards.
        missingId: {
            id = R.id.rvCards;
            RecyclerView rvCards = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCards == null) {
                break missingId;
            }

            id = R.id.tvRowTitle;
            TextView tvRowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRowTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the bound root is not a LinearLayout.
            return new ItemHomeRowBinding((LinearLayout) rootView, rvCards, tvRowTitle);
        }
        // Turns the id left by the failing lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
