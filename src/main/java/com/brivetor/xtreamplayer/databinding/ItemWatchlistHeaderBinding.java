/*
 * Wraps a layout whose root is itself a single TextView and gives typed access to it. Both inflate
 * overloads end in bind, which casts the root and stores it twice.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link TextView} view named {@code @layout/item_watchlist_header}. */
public final class ItemWatchlistHeaderBinding implements ViewBinding {
  private final TextView rootView;

  /** The view to bind, that is also returned by {@link #getRoot()}. */
  @NonNull
  public final TextView tvSectionHeader;

  private ItemWatchlistHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ItemWatchlistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchlistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the view is added by hand below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_watchlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchlistHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvSectionHeader = (TextView) rootView;
    return new ItemWatchlistHeaderBinding(tvSectionHeader, tvSectionHeader);
  }
}
