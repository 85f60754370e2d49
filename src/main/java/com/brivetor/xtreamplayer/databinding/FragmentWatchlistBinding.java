/*
 * Turns the fragment_watchlist layout into a holder of typed view references. inflate builds the
 * tree from the layout resource and hands its root to bind. bind finds emptyState and
 * watchlistRecyclerView among the root's children and wraps them with the root cast to
 * FrameLayout. Fields are final and set once, so an instance keeps pointing at the tree it was
 * built from.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class FragmentWatchlistBinding {
    private final FrameLayout rootView;

    public final LinearLayout emptyState;
    public final RecyclerView watchlistRecyclerView;

    private FragmentWatchlistBinding(
            FrameLayout rootView,
            LinearLayout emptyState,
            RecyclerView watchlistRecyclerView
    ) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.watchlistRecyclerView = watchlistRecyclerView;
    }

    /**
     * Returns the same object as getRoot_2, widened to View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public FrameLayout getRoot_2() {
        return rootView;
    }

    public static FragmentWatchlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWatchlistBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with attachToRoot false lets the parent supply the root's layout
        // params while inflate still returns the inflated root. With true, inflate would return
        // the parent, which bind cannot map. A non-null parent is needed when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_watchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWatchlistBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves the block with id naming the view
        // that was not found.
        missingId:
        {
            id = R.id.emptyState;
            LinearLayout emptyState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = R.id.watchlistRecyclerView;
            RecyclerView watchlistRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (watchlistRecyclerView == null) {
                break missingId;
            }

            return new FragmentWatchlistBinding(
                    (FrameLayout) rootView,
                    emptyState,
                    watchlistRecyclerView
            );
        }
        // The message takes the form "Missing required view with ID: <package>:id/emptyState".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
