/*
 * Keeps references to the views of the genre detail screen: top and bottom bars, a back control, a
 * sort spinner and label, a title and a count, a loading indicator and the shows grid. Both
 * inflate overloads finish in bind. bind finds each view by ID and throws on the first one that is
 * missing, so none of the fields can be null.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityShowsGenreDetailBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout bottomBar;

  public final ImageView btnBack;

  public final TextView btnShowMore;

  public final ProgressBar loadingIndicator;

  public final RecyclerView showsGrid;

  public final Spinner sortSpinner;

  public final LinearLayout topBar;

  public final TextView tvGenreTitle;

  public final TextView tvShowCount;

  public final TextView tvSortLabel;

  /**
   * Only bind calls this constructor. Four parameters are TextView, so their order must match the
   * call in bind or they will bind the wrong views.
   */
  private ActivityShowsGenreDetailBinding(ConstraintLayout rootView,
      FrameLayout bottomBar, ImageView btnBack, TextView btnShowMore,
      ProgressBar loadingIndicator, RecyclerView showsGrid,
      Spinner sortSpinner, LinearLayout topBar, TextView tvGenreTitle,
      TextView tvShowCount, TextView tvSortLabel) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnShowMore = btnShowMore;
    this.loadingIndicator = loadingIndicator;
    this.showsGrid = showsGrid;
    this.sortSpinner = sortSpinner;
    this.topBar = topBar;
    this.tvGenreTitle = tvGenreTitle;
    this.tvShowCount = tvShowCount;
    this.tvSortLabel = tvSortLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  public static ActivityShowsGenreDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is never attached during inflation, so the inflater returns the layout root itself
   * for bind. When attachToParent is true, addView is called on parent, which therefore must not
   * be null.
   */
  public static ActivityShowsGenreDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shows_genre_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is required. id is set before each one, so when a lookup comes back null, the
   * break leaves id naming that view. For example, if btnBack is missing, bind reports btnBack and
   * does not try btnShowMore or any later view.
   */
  public static ActivityShowsGenreDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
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

      id = R.id.showsGrid;
      RecyclerView showsGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (showsGrid == null) {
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

      id = R.id.tvShowCount;
      TextView tvShowCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowCount == null) {
        break missingId;
      }

      id = R.id.tvSortLabel;
      TextView tvSortLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSortLabel == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. The ConstraintLayout cast fails with
      // ClassCastException if the root has a different type.
      return new ActivityShowsGenreDetailBinding((ConstraintLayout) rootView, bottomBar, btnBack,
          btnShowMore, loadingIndicator, showsGrid, sortSpinner, topBar, tvGenreTitle, tvShowCount,
          tvSortLabel);
    }
    // Turns the numeric ID into a readable name, such as com.brivetor.xtreamplayer:id/sortSpinner,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
