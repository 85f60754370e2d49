/*
 * Holds typed references to the views of the activity_touch_movie_details layout, so callers reach
 * them without repeated ID lookups. Both inflate overloads inflate that layout and hand its root
 * to bind, which resolves each of the 29 required child views by ID in a fixed order and then
 * builds the instance through the private constructor. bind can also be called directly on a root
 * inflated elsewhere. An instance exists only when every lookup succeeded, so each public field is
 * non-null and, being final, keeps pointing at the same view for the binding's lifetime.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityTouchMovieDetailsBinding {
  /**
   * Kept private and exposed through getRootLayout and getRoot, which both return this same
   * object.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ImageView backdropImage;

  /**
   * Typed as a TextView rather than a button class, so only TextView methods are available on it
   * without a cast.
   */
  public final TextView clearHistoryButton;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ImageButton dislikeButton;

  public final ImageButton downloadButton;

  public final ImageButton likeButton;

  public final ProgressBar loadingIndicator;

  public final TextView movieCast;

  public final TextView movieCertification;

  public final TextView movieGenres;

  public final TextView movieRating;

  public final TextView movieRuntime;

  public final TextView movieSynopsis;

  public final TextView movieTitle;

  /**
   * An ImageView sharing the title area with the movieTitle TextView; the binding sets neither
   * visibility nor content for either.
   */
  public final ImageView movieTitleLogo;

  public final TextView movieYear;

  public final TextView similarLabel;

  /**
   * similarPlaceholder, similarRecyclerView and similarSection are separate views, so showing one
   * does not hide another; callers toggle each themselves.
   */
  public final LinearLayout similarPlaceholder;

  public final RecyclerView similarRecyclerView;

  public final LinearLayout similarSection;

  public final TextView synopsisMoreButton;

  public final Toolbar toolbar;

  public final Spinner versionSpinner;

  public final MaterialButton watchButton;

  /**
   * The ProgressBar that sits with watchProgressContainer and watchProgressLabel, distinct from
   * the loadingIndicator ProgressBar.
   */
  public final ProgressBar watchProgressBar;

  public final LinearLayout watchProgressContainer;

  public final TextView watchProgressLabel;

  /**
   * Another TextView used under a button-style name, like clearHistoryButton.
   */
  public final TextView watchlistButton;

  /**
   * Only stores the references it is given, without null checks; bind makes sure none of the child
   * views is null before calling it.
   */
  private ActivityTouchMovieDetailsBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, ImageView backdropImage,
      TextView clearHistoryButton, CollapsingToolbarLayout collapsingToolbar,
      ImageButton dislikeButton, ImageButton downloadButton,
      ImageButton likeButton, ProgressBar loadingIndicator,
      TextView movieCast, TextView movieCertification, TextView movieGenres,
      TextView movieRating, TextView movieRuntime, TextView movieSynopsis,
      TextView movieTitle, ImageView movieTitleLogo, TextView movieYear,
      TextView similarLabel, LinearLayout similarPlaceholder,
      RecyclerView similarRecyclerView, LinearLayout similarSection,
      TextView synopsisMoreButton, Toolbar toolbar, Spinner versionSpinner,
      MaterialButton watchButton, ProgressBar watchProgressBar,
      LinearLayout watchProgressContainer, TextView watchProgressLabel,
      TextView watchlistButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backdropImage = backdropImage;
    this.clearHistoryButton = clearHistoryButton;
    this.collapsingToolbar = collapsingToolbar;
    this.dislikeButton = dislikeButton;
    this.downloadButton = downloadButton;
    this.likeButton = likeButton;
    this.loadingIndicator = loadingIndicator;
    this.movieCast = movieCast;
    this.movieCertification = movieCertification;
    this.movieGenres = movieGenres;
    this.movieRating = movieRating;
    this.movieRuntime = movieRuntime;
    this.movieSynopsis = movieSynopsis;
    this.movieTitle = movieTitle;
    this.movieTitleLogo = movieTitleLogo;
    this.movieYear = movieYear;
    this.similarLabel = similarLabel;
    this.similarPlaceholder = similarPlaceholder;
    this.similarRecyclerView = similarRecyclerView;
    this.similarSection = similarSection;
    this.synopsisMoreButton = synopsisMoreButton;
    this.toolbar = toolbar;
    this.versionSpinner = versionSpinner;
    this.watchButton = watchButton;
    this.watchProgressBar = watchProgressBar;
    this.watchProgressContainer = watchProgressContainer;
    this.watchProgressLabel = watchProgressLabel;
    this.watchlistButton = watchlistButton;
  }

  /**
   * Looks up every child view beneath rootView in alphabetical ID order, stopping at the first one
   * that is missing. For example, if both movieCast and toolbar are absent, the lookup stops at
   * movieCast and the exception names movieCast's resource. Each result is cast to its field type,
   * so a view with the right ID but another class throws ClassCastException. rootView itself must
   * be a CoordinatorLayout, or the cast at construction fails.
   */
  public static ActivityTouchMovieDetailsBinding bind(View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // A labeled block: any break leaves it with id still set to the failing lookup, while
    // completing every check returns from inside it, so the code after the block runs only on
    // failure.
    missingId: {
      // The ID is assigned before the lookup on purpose, so that a failed lookup leaves it
      // available for the error message below.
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

      id = R.id.downloadButton;
      ImageButton downloadButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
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

      id = R.id.movieCast;
      TextView movieCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieCast == null) {
        break missingId;
      }

      id = R.id.movieCertification;
      TextView movieCertification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieCertification == null) {
        break missingId;
      }

      id = R.id.movieGenres;
      TextView movieGenres = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieGenres == null) {
        break missingId;
      }

      id = R.id.movieRating;
      TextView movieRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieRating == null) {
        break missingId;
      }

      id = R.id.movieRuntime;
      TextView movieRuntime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieRuntime == null) {
        break missingId;
      }

      id = R.id.movieSynopsis;
      TextView movieSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieSynopsis == null) {
        break missingId;
      }

      id = R.id.movieTitle;
      TextView movieTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.movieTitleLogo;
      ImageView movieTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (movieTitleLogo == null) {
        break missingId;
      }

      id = R.id.movieYear;
      TextView movieYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieYear == null) {
        break missingId;
      }

      id = R.id.similarLabel;
      TextView similarLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (similarLabel == null) {
        break missingId;
      }

      id = R.id.similarPlaceholder;
      LinearLayout similarPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (similarPlaceholder == null) {
        break missingId;
      }

      id = R.id.similarRecyclerView;
      RecyclerView similarRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.similarSection;
      LinearLayout similarSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (similarSection == null) {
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

      id = R.id.watchProgressBar;
      ProgressBar watchProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (watchProgressBar == null) {
        break missingId;
      }

      id = R.id.watchProgressContainer;
      LinearLayout watchProgressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (watchProgressContainer == null) {
        break missingId;
      }

      id = R.id.watchProgressLabel;
      TextView watchProgressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLabel == null) {
        break missingId;
      }

      id = R.id.watchlistButton;
      TextView watchlistButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (watchlistButton == null) {
        break missingId;
      }

      // Reached only after all 29 lookups returned non-null; the argument order must match the
      // constructor parameters exactly, because several neighbouring parameters share a type and
      // would silently swap if misordered.
      return new ActivityTouchMovieDetailsBinding((CoordinatorLayout) rootView, appBarLayout,
          backdropImage, clearHistoryButton, collapsingToolbar, dislikeButton, downloadButton,
          likeButton, loadingIndicator, movieCast, movieCertification, movieGenres, movieRating,
          movieRuntime, movieSynopsis, movieTitle, movieTitleLogo, movieYear, similarLabel,
          similarPlaceholder, similarRecyclerView, similarSection, synopsisMoreButton, toolbar,
          versionSpinner, watchButton, watchProgressBar, watchProgressContainer, watchProgressLabel,
          watchlistButton);
    }
    // Turns the numeric ID into its resource name for a readable message. This local can reuse the
    // name missingId because Java keeps statement labels in a separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout that lacks a required view fails as soon as
    // it is bound instead of later on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent;
   * suited to setContentView.
   */
  public static ActivityTouchMovieDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives addView directly.
   */
  public static ActivityTouchMovieDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while false keeps
    // inflate returning the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_touch_movie_details, parent, false);
    // Attaching is done by hand after inflating, which produces the same tree as letting the
    // inflater attach but keeps root pointing at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Returns the same object as getRoot but typed as CoordinatorLayout, so coordinator-specific
   * methods need no cast.
   */
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }
}
