/*
 * Binds the shows screen layout. It requires a genre list and a loading spinner, accepts an
 * optional skeleton overlay, and treats the root itself as the content container. The inflate
 * overloads build the tree and defer to bind, which throws naming the missing ID if either
 * required view is absent. A missing overlay is not an error and leaves skeletonOverlay null.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentShowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView genresRecyclerView;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Refers to the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final ConstraintLayout showsContent;

  /**
   * Null when the inflated tree has no skeletonOverlay view, so callers must check it before use.
   * When present, it wraps that view in its own nested binding.
   */
  @Nullable
  public final ViewSkeletonGenreRowsBinding skeletonOverlay;

  private FragmentShowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView genresRecyclerView, @NonNull ProgressBar loadingSpinner,
      @NonNull ConstraintLayout showsContent,
      @Nullable ViewSkeletonGenreRowsBinding skeletonOverlay) {
    this.rootView = rootView;
    this.genresRecyclerView = genresRecyclerView;
    this.loadingSpinner = loadingSpinner;
    this.showsContent = showsContent;
    this.skeletonOverlay = skeletonOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens by hand so that bind gets this
    // layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.genresRecyclerView;
      RecyclerView genresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (genresRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // No lookup, id update or null check is needed, since the content view is the root itself
      // and cannot be missing.
      ConstraintLayout showsContent = (ConstraintLayout) rootView;

      // Looked up without setting id and without a break, because its absence is allowed. Only a
      // found view is handed to the nested binding's bind.
      View skeletonOverlay = ViewBindings.findChildViewById(rootView, R.id.skeletonOverlay);
      ViewSkeletonGenreRowsBinding skeletonOverlayBinding = null;
      if (skeletonOverlay != null) {
        skeletonOverlayBinding = ViewSkeletonGenreRowsBinding.bind(skeletonOverlay);
      }

      return new FragmentShowsBinding((ConstraintLayout) rootView, genresRecyclerView,
          loadingSpinner, showsContent, skeletonOverlayBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
