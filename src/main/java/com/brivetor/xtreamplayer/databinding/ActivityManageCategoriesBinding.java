/*
 * Wraps the manage-categories screen's inflated view tree and holds a typed reference to each of
 * its nine id-bearing child views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads build the tree from R.layout.activity_manage_categories and pass
 * it to bind, which finds every child by id and either builds the binding or throws. The fields
 * are final and set once in the private constructor, so one binding object stays tied to one view
 * tree.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityManageCategoriesBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the passed view to ConstraintLayout, so binding a root of any
     * other type fails with ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final Button btnHideAll;

    @NonNull public final Button btnShowAll;

    @NonNull public final ProgressBar loadingSpinner;

    @NonNull public final RecyclerView rvCategories;

    @NonNull public final RecyclerView rvPrefixes;

    @NonNull public final SwitchCompat switchGroupToggle;

    @NonNull public final LinearLayout titleBar;

    @NonNull public final TextView tvContentCount;

    @NonNull public final TextView tvContentTitle;

    /**
     * Private so that each instance comes from bind, which has already checked that none of the
     * views is null.
     */
    private ActivityManageCategoriesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnHideAll,
            @NonNull Button btnShowAll,
            @NonNull ProgressBar loadingSpinner,
            @NonNull RecyclerView rvCategories,
            @NonNull RecyclerView rvPrefixes,
            @NonNull SwitchCompat switchGroupToggle,
            @NonNull LinearLayout titleBar,
            @NonNull TextView tvContentCount,
            @NonNull TextView tvContentTitle) {
        this.rootView = rootView;
        this.btnHideAll = btnHideAll;
        this.btnShowAll = btnShowAll;
        this.loadingSpinner = loadingSpinner;
        this.rvCategories = rvCategories;
        this.rvPrefixes = rvPrefixes;
        this.switchGroupToggle = switchGroupToggle;
        this.titleBar = titleBar;
        this.tvContentCount = tvContentCount;
        this.tvContentTitle = tvContentTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for callers with no parent: inflates detached, so the root gets no layout params
     * from a container.
     */
    @NonNull
    public static ActivityManageCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageCategoriesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build layout params for the root
        // from parent without adding it; the add is then done by hand below.
        View root = inflater.inflate(R.layout.activity_manage_categories, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageCategoriesBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each lookup assigns id before searching, so at a break id still holds the id that was
        // not found; e.g. with btnHideAll present and btnShowAll absent, id is R.id.btnShowAll
        // when the throw below runs.
        missingId:
        {
            id = R.id.btnHideAll;
            Button btnHideAll = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnHideAll == null) {
                break missingId;
            }

            id = R.id.btnShowAll;
            Button btnShowAll = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnShowAll == null) {
                break missingId;
            }

            id = R.id.loadingSpinner;
            ProgressBar loadingSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.rvCategories;
            RecyclerView rvCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }

            id = R.id.rvPrefixes;
            RecyclerView rvPrefixes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPrefixes == null) {
                break missingId;
            }

            id = R.id.switchGroupToggle;
            SwitchCompat switchGroupToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchGroupToggle == null) {
                break missingId;
            }

            id = R.id.titleBar;
            LinearLayout titleBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvContentCount;
            TextView tvContentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContentCount == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the cast also requires the
            // root itself to be a ConstraintLayout.
            return new ActivityManageCategoriesBinding((ConstraintLayout) rootView, btnHideAll,
                    btnShowAll, loadingSpinner, rvCategories, rvPrefixes, switchGroupToggle,
                    titleBar, tvContentCount, tvContentTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry form so the exception
        // names the view rather than printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
