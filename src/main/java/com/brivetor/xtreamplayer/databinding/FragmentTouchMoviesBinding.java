/*
 * Gives typed, final access to the eleven required views of the movies touch layout: a provider
 * chip row in a horizontal scroller, continue-watching, genre and recommended lists with their
 * labels, two progress bars, a show-more button and a nested scroll view. Control runs from either
 * inflate overload into bind, which checks each id and only then calls the private constructor, so
 * a returned object never holds a null field. No state changes after construction.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.brivetor.xtreamplayer.R;

public final class FragmentTouchMoviesBinding {

  /**
   * Private, and exposed only through getRoot and getRootLayout; it is the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowMore;

  @NonNull
  public final TextView labelContinueWatching;

  @NonNull
  public final TextView labelRecommended;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressRecommended;

  @NonNull
  public final ProgressBar progressShowMore;

  @NonNull
  public final HorizontalScrollView providerChipScroll;

  @NonNull
  public final ChipGroup providerChips;

  @NonNull
  public final RecyclerView rvContinueWatching;

  @NonNull
  public final RecyclerView rvGenres;

  @NonNull
  public final RecyclerView rvRecommended;

  /**
   * Reached only from bind once all eleven lookups have succeeded; it just copies references into
   * the final fields.
   */
  private FragmentTouchMoviesBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowMore,
      @NonNull TextView labelContinueWatching, @NonNull TextView labelRecommended,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressRecommended,
      @NonNull ProgressBar progressShowMore, @NonNull HorizontalScrollView providerChipScroll,
      @NonNull ChipGroup providerChips, @NonNull RecyclerView rvContinueWatching,
      @NonNull RecyclerView rvGenres, @NonNull RecyclerView rvRecommended) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.labelContinueWatching = labelContinueWatching;
    this.labelRecommended = labelRecommended;
    this.nestedScrollView = nestedScrollView;
    this.progressRecommended = progressRecommended;
    this.progressShowMore = progressShowMore;
    this.providerChipScroll = providerChipScroll;
    this.providerChips = providerChips;
    this.rvContinueWatching = rvContinueWatching;
    this.rvGenres = rvGenres;
    this.rvRecommended = rvRecommended;
  }

  /**
   * Returns the LinearLayout from getRootLayout typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflating without a parent drops the root element's layout_ attributes, so the caller must
   * supply LayoutParams when adding the root.
   */
  @NonNull
  public static FragmentTouchMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false keeps the root's layout_ attributes as LayoutParams and
    // returns the inflated root itself, which is what bind expects to search.
    View root = inflater.inflate(R.layout.fragment_touch_movies, parent, false);
    // The root enters parent before bind checks its children, so a bind failure leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in field order and throws NullPointerException for the first one not found
   * beneath rootView; a found view of another class throws ClassCastException at its cast.
   */
  @NonNull
  public static FragmentTouchMoviesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id in id, so after a break the variable names the failed view;
    // success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btnShowMore;
      Button btnShowMore = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.labelContinueWatching;
      TextView labelContinueWatching = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelContinueWatching == null) {
        break missingId;
      }

      id = R.id.labelRecommended;
      TextView labelRecommended = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRecommended == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressRecommended;
      ProgressBar progressRecommended = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressRecommended == null) {
        break missingId;
      }

      id = R.id.progressShowMore;
      ProgressBar progressShowMore = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressShowMore == null) {
        break missingId;
      }

      id = R.id.providerChipScroll;
      HorizontalScrollView providerChipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (providerChipScroll == null) {
        break missingId;
      }

      id = R.id.providerChips;
      ChipGroup providerChips = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (providerChips == null) {
        break missingId;
      }

      id = R.id.rvContinueWatching;
      RecyclerView rvContinueWatching = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatching == null) {
        break missingId;
      }

      id = R.id.rvGenres;
      RecyclerView rvGenres = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGenres == null) {
        break missingId;
      }

      id = R.id.rvRecommended;
      RecyclerView rvRecommended = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommended == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; this cast runs only after all children were found.
      return new FragmentTouchMoviesBinding((LinearLayout) rootView, btnShowMore,
          labelContinueWatching, labelRecommended, nestedScrollView, progressRecommended,
          progressShowMore, providerChipScroll, providerChips, rvContinueWatching, rvGenres,
          rvRecommended);
    }
    // Example: with both rvGenres and rvRecommended absent, rvGenres is checked first, so the
    // message names only a resource of the form package:id/rvGenres.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
