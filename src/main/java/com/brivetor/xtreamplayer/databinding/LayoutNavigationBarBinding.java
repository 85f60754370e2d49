/*
 * Binds the navigation bar layout: a LinearLayout root holding four TextViews, two ImageViews
 * (navDownloads and navProfileAvatar) and a FrameLayout searchContainer. inflate builds the view
 * tree and hands it to bind. bind resolves the seven children by id in a fixed order and throws a
 * NullPointerException on the first one absent. The root appears twice in the result, as rootView
 * for getRoot and as the public navigationBar field, both pointing at one object.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link LinearLayout} view named {@code @layout/layout_navigation_bar}. */
public final class LayoutNavigationBarBinding implements ViewBinding {
  /**
   * Same object as navigationBar, kept separately so getRoot can return the LinearLayout type.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navDownloads;

  @NonNull
  public final TextView navLiveTv;

  @NonNull
  public final TextView navMovies;

  @NonNull
  public final ImageView navProfileAvatar;

  @NonNull
  public final TextView navShows;

  @NonNull
  public final TextView navWhatToWatch;

  /** The view to bind, that is also returned by {@link #getRoot()}. */
  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * Takes the root twice, first as rootView and again as navigationBar; bind passes the same
   * instance for both.
   */
  private LayoutNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navDownloads, @NonNull TextView navLiveTv, @NonNull TextView navMovies,
      @NonNull ImageView navProfileAvatar, @NonNull TextView navShows,
      @NonNull TextView navWhatToWatch, @NonNull LinearLayout navigationBar,
      @NonNull FrameLayout searchContainer) {
    this.rootView = rootView;
    this.navDownloads = navDownloads;
    this.navLiveTv = navLiveTv;
    this.navMovies = navMovies;
    this.navProfileAvatar = navProfileAvatar;
    this.navShows = navShows;
    this.navWhatToWatch = navWhatToWatch;
    this.navigationBar = navigationBar;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root rather
    // than the parent. The explicit addView below does the attaching, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationBarBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the view just missed.
    // The ViewBindings helper searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.navDownloads;
      ImageView navDownloads = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navDownloads == null) {
        break missingId;
      }

      id = R.id.navLiveTv;
      TextView navLiveTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navLiveTv == null) {
        break missingId;
      }

      id = R.id.navMovies;
      TextView navMovies = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }

      id = R.id.navProfileAvatar;
      ImageView navProfileAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navProfileAvatar == null) {
        break missingId;
      }

      id = R.id.navShows;
      TextView navShows = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navShows == null) {
        break missingId;
      }

      id = R.id.navWhatToWatch;
      TextView navWhatToWatch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navWhatToWatch == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly. A root that is not a LinearLayout throws
      // ClassCastException here, before searchContainer is checked.
      LinearLayout navigationBar = (LinearLayout) rootView;

      id = R.id.searchContainer;
      FrameLayout searchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      return new LayoutNavigationBarBinding(navigationBar, navDownloads, navLiveTv, navMovies,
          navProfileAvatar, navShows, navWhatToWatch, navigationBar, searchContainer);
    }
    // getResourceName yields "package:id/name", e.g. "com.brivetor.xtreamplayer:id/searchContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
