/*
 * Holds typed references to the ten child views of the activity_genre_detail layout under its
 * ConstraintLayout root, among them a RecyclerView, a Spinner, a ProgressBar and several
 * TextViews. Instances are built only through bind, which both inflate overloads call after
 * inflating. bind checks each view in a fixed order and throws on the first one missing, so no
 * field is null once an instance exists.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityGenreDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as TextView: bind casts whatever view carries this id to TextView, so a Button, which is
   * a TextView subclass, or a plain TextView both pass.
   */
  @NonNull
  public final TextView btnShowMore;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView moviesGrid;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvGenreTitle;

  @NonNull
  public final TextView tvMovieCount;

  @NonNull
  public final TextView tvSortLabel;

  /**
   * Private; every child argument arrives already null-checked by bind.
   */
  private ActivityGenreDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull ImageView btnBack, @NonNull TextView btnShowMore,
      @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView moviesGrid,
      @NonNull Spinner sortSpinner, @NonNull LinearLayout topBar, @NonNull TextView tvGenreTitle,
      @NonNull TextView tvMovieCount, @NonNull TextView tvSortLabel) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnShowMore = btnShowMore;
    this.loadingIndicator = loadingIndicator;
    this.moviesGrid = moviesGrid;
    this.sortSpinner = sortSpinner;
    this.topBar = topBar;
    this.tvGenreTitle = tvGenreTitle;
    this.tvMovieCount = tvMovieCount;
    this.tvSortLabel = tvSortLabel;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, returned as plain View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityGenreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent is used only to build layout
    // params. addView below does the attaching and throws on a null parent.
    View root = inflater.inflate(R.layout.activity_genre_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenreDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields, and only the first missing id is reported. If
    // both sortSpinner and tvSortLabel are absent, the message names sortSpinner.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches the views below rootView. A match of the wrong class fails on
      // this cast with ClassCastException rather than the missing-view message.
      FrameLayout bottomBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnShowMore;
      TextView btnShowMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.moviesGrid;
      RecyclerView moviesGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moviesGrid == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      Spinner sortSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvGenreTitle;
      TextView tvGenreTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGenreTitle == null) {
        break missingId;
      }

      id = R.id.tvMovieCount;
      TextView tvMovieCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCount == null) {
        break missingId;
      }

      id = R.id.tvSortLabel;
      TextView tvSortLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSortLabel == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root cast to ConstraintLayout is the last
      // check and throws ClassCastException if the layout root is another type.
      return new ActivityGenreDetailBinding((ConstraintLayout) rootView, bottomBar, btnBack,
          btnShowMore, loadingIndicator, moviesGrid, sortSpinner, topBar, tvGenreTitle,
          tvMovieCount, tvSortLabel);
    }
    // id still holds the failed lookup's id, which getResourceName turns into the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
