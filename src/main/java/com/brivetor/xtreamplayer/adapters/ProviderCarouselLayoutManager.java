package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that keeps focus on the trailing card when a RIGHT
 * focus-search would leave the carousel.
 */
final class ProviderCarouselLayoutManager extends LinearLayoutManager {

    public ProviderCarouselLayoutManager(@NonNull Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        // Only RIGHT is intercepted. Other directions always use the default search.
        if (direction == View.FOCUS_RIGHT) {
            View itemView = findItemView(focused);
            // -1 when focus is not inside an item view. With zero items, -1 >= -1 still traps.
            int focusedIdx = itemView != null ? getPosition(itemView) : -1;
            // For example, with 5 items, index 4 >= 4: returning the focused view keeps focus from
            // leaving the carousel.
            if (focusedIdx >= getItemCount() - 1) {
                // Trapped: trailing card cannot move right.
                return focused;
            }
        }
        // Default LM behaviour for everything else.
        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * Walk up the {@code parent} chain from a focused child until we land on a recycled item view
     * (one whose layout params are a {@link RecyclerView.LayoutParams} instance).
     */
    @Nullable private static View findItemView(@NonNull View view) {
        View current = view;
        while (current != null) {
            ViewGroup.LayoutParams lp = current.getLayoutParams();
            // The first view up the chain, the focused view included, whose params belong to a
            // RecyclerView counts as the item view.
            if (lp instanceof RecyclerView.LayoutParams) return current;
            android.view.ViewParent p = current.getParent();
            current = (p instanceof View) ? (View) p : null;
        }
        return null;
    }
}
