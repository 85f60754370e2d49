/*
 * Holds references to the genre grid item layout: a LinearLayout root with a RecyclerView and a
 * title TextView among its descendants. inflate builds the layout and passes the root to bind,
 * which looks up both children by id and throws on the first one missing.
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

public final class ItemGenreGridBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants; bind fails if it is absent, so it is never null on a
   * built binding.
   */
  @NonNull
  public final RecyclerView rvGenreGrid;

  @NonNull
  public final TextView tvGridTitle;

  private ItemGenreGridBinding(@NonNull LinearLayout rootView,
                               @NonNull RecyclerView rvGenreGrid, @NonNull TextView tvGridTitle) {
    this.rootView = rootView;
    this.rvGenreGrid = rvGenreGrid;
    this.tvGridTitle = tvGridTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; the view is added below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_genre_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreGridBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // Checked before tvGridTitle, so if both are missing the exception names rvGenreGrid.
      id = R.id.rvGenreGrid;
      RecyclerView rvGenreGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGenreGrid == null) {
        break missingId;
      }

      id = R.id.tvGridTitle;
      TextView tvGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGridTitle == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemGenreGridBinding((LinearLayout) rootView, rvGenreGrid, tvGridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
