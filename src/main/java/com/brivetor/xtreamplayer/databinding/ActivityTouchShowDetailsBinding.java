/*
 * Holds typed references to the views of the activity_touch_show_details layout, so code can reach
 * them without repeated ID lookups. Both inflate overloads inflate that layout and pass its root
 * to bind, which resolves each of the 24 required child views by ID in alphabetical order, then
 * creates the instance through the private constructor. A missing view stops binding with an
 * exception naming its resource, so a constructed instance has every public field non-null. It
 * mirrors the movie details binding, but carries season and episode views in place of download,
 * runtime and watch-progress views.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.R;

/**
 * The private constructor leaves bind, called directly or by inflate, as the only way to get an
 * instance.
 */
public final class ActivityTouchShowDetailsBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ImageView backdropImage;

  /**
   * clearHistoryButton and watchlistButton are TextViews, so only TextView methods are available
   * on them without a cast.
   */
  public final TextView clearHistoryButton;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ImageButton dislikeButton;

  public final TextView episodesHeader;

  /**
   * Holds only the view reference; the binding attaches no adapter or layout manager, so callers
   * must set those before items appear.
   */
  public final RecyclerView episodesRecyclerView;

  public final ImageButton likeButton;

  public final ProgressBar loadingIndicator;

  /**
   * A separate Spinner from versionSpinner; the two are independent views that callers fill and
   * listen to separately.
   */
  public final Spinner seasonSpinner;

  public final TextView showCast;

  public final TextView showCertification;

  public final TextView showGenres;

  public final TextView showRating;

  public final TextView showSeasonCount;

  public final TextView showSynopsis;

  public final TextView showTitle;

  /**
   * An ImageView alongside the showTitle TextView; the binding leaves choosing between them to
   * callers.
   */
  public final ImageView showTitleLogo;

  public final TextView showYear;

  public final TextView synopsisMoreButton;

  public final Toolbar toolbar;

  public final Spinner versionSpinner;

  public final MaterialButton watchButton;

  public final TextView watchlistButton;

  /**
   * Stores the given references without checking them, relying on bind to pass only non-null
   * views.
   */
  private ActivityTouchShowDetailsBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, ImageView backdropImage,
      TextView clearHistoryButton, CollapsingToolbarLayout collapsingToolbar,
      ImageButton dislikeButton, TextView episodesHeader,
      RecyclerView episodesRecyclerView, ImageButton likeButton,
      ProgressBar loadingIndicator, Spinner seasonSpinner, TextView showCast,
      TextView showCertification, TextView showGenres, TextView showRating,
      TextView showSeasonCount, TextView showSynopsis, TextView showTitle,
      ImageView showTitleLogo, TextView showYear, TextView synopsisMoreButton,
      Toolbar toolbar, Spinner versionSpinner, MaterialButton watchButton,
      TextView watchlistButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backdropImage = backdropImage;
    this.clearHistoryButton = clearHistoryButton;
    this.collapsingToolbar = collapsingToolbar;
    this.dislikeButton = dislikeButton;
    this.episodesHeader = episodesHeader;
    this.episodesRecyclerView = episodesRecyclerView;
    this.likeButton = likeButton;
    this.loadingIndicator = loadingIndicator;
    this.seasonSpinner = seasonSpinner;
    this.showCast = showCast;
    this.showCertification = showCertification;
    this.showGenres = showGenres;
    this.showRating = showRating;
    this.showSeasonCount = showSeasonCount;
    this.showSynopsis = showSynopsis;
    this.showTitle = showTitle;
    this.showTitleLogo = showTitleLogo;
    this.showYear = showYear;
    this.synopsisMoreButton = synopsisMoreButton;
    this.toolbar = toolbar;
    this.versionSpinner = versionSpinner;
    this.watchButton = watchButton;
    this.watchlistButton = watchlistButton;
  }

  /**
   * Checks each child in alphabetical ID order and stops at the first one missing. For example,
   * with seasonSpinner and watchButton both absent, the exception names seasonSpinner because it
   * is looked up first. Each found view is cast to its field type, so a matching ID on a different
   * widget class throws ClassCastException. rootView must be a CoordinatorLayout for the final
   * cast.
   */
  public static ActivityTouchShowDetailsBinding bind(View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // Every failed check breaks out of this block with id still holding the failing ID, while full
    // success returns from inside it, so the lines after the block run only on error.
    missingId: {
      // Assigning id before each lookup is what lets the error message report whichever lookup
      // failed.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backdropImage;
      ImageView backdropImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.clearHistoryButton;
      TextView clearHistoryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      ImageButton dislikeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.episodesHeader;
      TextView episodesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (episodesHeader == null) {
        break missingId;
      }

      id = R.id.episodesRecyclerView;
      RecyclerView episodesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      Spinner seasonSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      id = R.id.showCast;
      TextView showCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showCast == null) {
        break missingId;
      }

      id = R.id.showCertification;
      TextView showCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showCertification == null) {
        break missingId;
      }

      id = R.id.showGenres;
      TextView showGenres = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showGenres == null) {
        break missingId;
      }

      id = R.id.showRating;
      TextView showRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showRating == null) {
        break missingId;
      }

      id = R.id.showSeasonCount;
      TextView showSeasonCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showSeasonCount == null) {
        break missingId;
      }

      id = R.id.showSynopsis;
      TextView showSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showSynopsis == null) {
        break missingId;
      }

      id = R.id.showTitle;
      TextView showTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showTitle == null) {
        break missingId;
      }

      id = R.id.showTitleLogo;
      ImageView showTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showTitleLogo == null) {
        break missingId;
      }

      id = R.id.showYear;
      TextView showYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showYear == null) {
        break missingId;
      }

      id = R.id.synopsisMoreButton;
      TextView synopsisMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (synopsisMoreButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionSpinner;
      Spinner versionSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (versionSpinner == null) {
        break missingId;
      }

      id = R.id.watchButton;
      MaterialButton watchButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watchlistButton;
      TextView watchlistButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (watchlistButton == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; arguments must stay in constructor order, as
      // adjacent parameters of the same type would compile even if swapped.
      return new ActivityTouchShowDetailsBinding((CoordinatorLayout) rootView, appBarLayout,
          backdropImage, clearHistoryButton, collapsingToolbar, dislikeButton, episodesHeader,
          episodesRecyclerView, likeButton, loadingIndicator, seasonSpinner, showCast,
          showCertification, showGenres, showRating, showSeasonCount, showSynopsis, showTitle,
          showTitleLogo, showYear, synopsisMoreButton, toolbar, versionSpinner, watchButton,
          watchlistButton);
    }
    // Maps the numeric ID to its resource name; the local may share the label's name because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view break at bind time, not at the first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent is given, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  public static ActivityTouchShowDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since it is used directly for
   * addView.
   */
  public static ActivityTouchShowDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent while still
    // returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_touch_show_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same object as getRoot, typed as CoordinatorLayout so its specific methods can be called
   * without a cast.
   */
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }
}
