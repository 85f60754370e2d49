/*
 * Binds the item_live_info_program layout: three TextViews under a LinearLayout root. bind finds
 * them by id, each assignment to id preceding its lookup, and constructs the instance only when
 * all three exist; both inflate methods end in bind.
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

public final class ItemLiveInfoProgramBinding {

    /**
     * Private; callers read it through getRoot or getRootLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvProgramBadge;

    @NonNull
    public final TextView tvProgramTime;

    @NonNull
    public final TextView tvProgramTitle;

    private ItemLiveInfoProgramBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvProgramBadge, @NonNull TextView tvProgramTime,
            @NonNull TextView tvProgramTitle) {
        this.rootView = rootView;
        this.tvProgramBadge = tvProgramBadge;
        this.tvProgramTime = tvProgramTime;
        this.tvProgramTitle = tvProgramTitle;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemLiveInfoProgramBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, so the root is inflated without container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveInfoProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, while attaching is left to addView.
        // attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.item_live_info_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveInfoProgramBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // If tvProgramBadge is found but tvProgramTime is not, the break occurs with id equal to
        // R.id.tvProgramTime, and tvProgramTitle is never searched.
        missingId: {
            id = R.id.tvProgramBadge;
            TextView tvProgramBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgramBadge == null) {
                break missingId;
            }

            id = R.id.tvProgramTime;
            TextView tvProgramTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgramTime == null) {
                break missingId;
            }

            id = R.id.tvProgramTitle;
            TextView tvProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgramTitle == null) {
                break missingId;
            }

            // Requires the root of the bound tree to be a LinearLayout; another class throws
            // ClassCastException.
            return new ItemLiveInfoProgramBinding((LinearLayout) rootView, tvProgramBadge,
                    tvProgramTime, tvProgramTitle);
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
