/*
 * Inflates the item_watchlist layout and keeps typed references to six of its views under a
 * LinearLayout root: a FrameLayout, a plain View, an ImageView and three TextViews. Both inflate
 * overloads hand the tree to bind, which looks up each view by id in a fixed order and constructs
 * the binding only when all six are found, so its public fields are never null.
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

public final class ItemWatchlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardWrapper;

  /**
   * Typed as plain View, so bind does not cast it and any view class works for this id.
   */
  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvNewEpisode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ItemWatchlistBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardWrapper,
      @NonNull View focusStroke, @NonNull ImageView ivPoster, @NonNull TextView tvNewEpisode,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cardWrapper = cardWrapper;
    this.focusStroke = focusStroke;
    this.ivPoster = ivPoster;
    this.tvNewEpisode = tvNewEpisode;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The addView below does that and throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchlistBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups go cardWrapper, focusStroke, ivPoster, tvNewEpisode, tvTitle, tvType, and the first
    // null breaks out with id holding that view's id. A layout lacking ivPoster reports ivPoster,
    // and the later views are not checked.
    missingId: {
      id = R.id.cardWrapper;
      FrameLayout cardWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardWrapper == null) {
        break missingId;
      }

      id = R.id.focusStroke;
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tvNewEpisode;
      TextView tvNewEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewEpisode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, or it throws ClassCastException.
      return new ItemWatchlistBinding((LinearLayout) rootView, cardWrapper, focusStroke, ivPoster,
          tvNewEpisode, tvTitle, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
