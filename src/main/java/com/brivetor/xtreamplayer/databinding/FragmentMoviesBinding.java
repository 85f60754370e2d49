/*
 * Binds the fragment_movies layout: a root ConstraintLayout with a RecyclerView and a ProgressBar
 * that must exist beneath it, and an optional skeletonOverlay view. bind checks the two required
 * children in order and throws a NullPointerException naming the first one absent. The overlay,
 * when present, is wrapped in its own ViewSkeletonGenreRowsBinding, which is stored in a nullable
 * field.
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

public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView genresRecyclerView;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Not a separate child: bind fills it with the root, so moviesContent and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout moviesContent;

  /**
   * Null whenever the inflated layout has no skeletonOverlay view, so callers must check it before
   * use.
   */
  @Nullable
  public final ViewSkeletonGenreRowsBinding skeletonOverlay;

  private FragmentMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView genresRecyclerView, @NonNull ProgressBar loadingSpinner,
      @NonNull ConstraintLayout moviesContent,
      @Nullable ViewSkeletonGenreRowsBinding skeletonOverlay) {
    this.rootView = rootView;
    this.genresRecyclerView = genresRecyclerView;
    this.loadingSpinner = loadingSpinner;
    this.moviesContent = moviesContent;
    this.skeletonOverlay = skeletonOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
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

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      ConstraintLayout moviesContent = (ConstraintLayout) rootView;

      // The skeleton overlay is optional in the layout.
      View skeletonOverlay = ViewBindings.findChildViewById(rootView, R.id.skeletonOverlay);
      // This lookup neither sets id nor breaks out of the block, so a missing overlay only leaves
      // the field null and never triggers the exception.
      ViewSkeletonGenreRowsBinding binding_skeletonOverlay = skeletonOverlay != null
          ? ViewSkeletonGenreRowsBinding.bind(skeletonOverlay) : null;

      return new FragmentMoviesBinding((ConstraintLayout) rootView, genresRecyclerView,
          loadingSpinner, moviesContent, binding_skeletonOverlay);
    }
    // Only the two required lookups can lead here, and id holds whichever of them failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
