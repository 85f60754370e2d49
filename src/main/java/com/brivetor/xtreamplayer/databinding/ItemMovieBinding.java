/*
 * Gives callers typed access to the fourteen required children of the movie item layout through
 * final fields, so they do not search by id. Both inflate overloads build the tree from
 * R.layout.item_movie and hand its root to bind. bind finds and checks every child, then passes
 * them all to the private constructor. The binding holds no state besides these view references,
 * and all of them are fixed once it is built.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View focusStroke;

  @NonNull
  public final CardView inlineInfoPanel;

  @NonNull
  public final ImageView ivMoviePoster;

  @NonNull
  public final ImageView ivPopoutPoster;

  @NonNull
  public final CardView movieCard;

  @NonNull
  public final LinearLayout movieInfoContainer;

  @NonNull
  public final TextView tvHdBadge;

  @NonNull
  public final TextView tvInfoCast;

  @NonNull
  public final TextView tvInfoMeta;

  @NonNull
  public final TextView tvInfoSynopsis;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvMovieMeta;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvRatingBadge;

  /**
   * It only stores references. Every argument is non-null, because bind leaves its block before
   * this call whenever a lookup returns null.
   */
  private ItemMovieBinding(@NonNull FrameLayout rootView, @NonNull View focusStroke,
      @NonNull CardView inlineInfoPanel, @NonNull ImageView ivMoviePoster,
      @NonNull ImageView ivPopoutPoster, @NonNull CardView movieCard,
      @NonNull LinearLayout movieInfoContainer, @NonNull TextView tvHdBadge,
      @NonNull TextView tvInfoCast, @NonNull TextView tvInfoMeta, @NonNull TextView tvInfoSynopsis,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvMovieMeta, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvRatingBadge) {
    this.rootView = rootView;
    this.focusStroke = focusStroke;
    this.inlineInfoPanel = inlineInfoPanel;
    this.ivMoviePoster = ivMoviePoster;
    this.ivPopoutPoster = ivPopoutPoster;
    this.movieCard = movieCard;
    this.movieInfoContainer = movieInfoContainer;
    this.tvHdBadge = tvHdBadge;
    this.tvInfoCast = tvInfoCast;
    this.tvInfoMeta = tvInfoMeta;
    this.tvInfoSynopsis = tvInfoSynopsis;
    this.tvInfoTitle = tvInfoTitle;
    this.tvMovieMeta = tvMovieMeta;
    this.tvMovieTitle = tvMovieTitle;
    this.tvRatingBadge = tvRatingBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // It inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with parent's layout
    // params without adding it. The add happens only on the next line when attachToParent is true,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress. It is set before each search, so after an early
    // exit it still names the view that was not found.
    int id;
    // Every break skips the constructor and falls to the throw below the block. The only normal
    // exit is the return at the block's end.
    missingId: {
      id = R.id.focusStroke;
      // findChildViewById searches the views under rootView and yields null when none carries this
      // id.
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.inlineInfoPanel;
      // The cast assumes this id belongs to a CardView. Another widget type fails with a
      // ClassCastException instead of the missing-view message.
      CardView inlineInfoPanel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (inlineInfoPanel == null) {
        break missingId;
      }

      id = R.id.ivMoviePoster;
      ImageView ivMoviePoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMoviePoster == null) {
        break missingId;
      }

      id = R.id.ivPopoutPoster;
      ImageView ivPopoutPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPopoutPoster == null) {
        break missingId;
      }

      id = R.id.movieCard;
      CardView movieCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (movieCard == null) {
        break missingId;
      }

      id = R.id.movieInfoContainer;
      LinearLayout movieInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (movieInfoContainer == null) {
        break missingId;
      }

      id = R.id.tvHdBadge;
      TextView tvHdBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHdBadge == null) {
        break missingId;
      }

      id = R.id.tvInfoCast;
      TextView tvInfoCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCast == null) {
        break missingId;
      }

      id = R.id.tvInfoMeta;
      TextView tvInfoMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMeta == null) {
        break missingId;
      }

      id = R.id.tvInfoSynopsis;
      TextView tvInfoSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSynopsis == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvMovieMeta;
      TextView tvMovieMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMovieMeta == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tvRatingBadge;
      TextView tvRatingBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBadge == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups return non-null. Casting the root throws a
      // ClassCastException if the layout's top element is not a FrameLayout.
      return new ItemMovieBinding((FrameLayout) rootView, focusStroke, inlineInfoPanel,
          ivMoviePoster, ivPopoutPoster, movieCard, movieInfoContainer, tvHdBadge, tvInfoCast,
          tvInfoMeta, tvInfoSynopsis, tvInfoTitle, tvMovieMeta, tvMovieTitle, tvRatingBadge);
    }
    // It turns the last id tried into its resource name. For example, if every lookup through
    // movieInfoContainer succeeds but tvHdBadge is absent, id is R.id.tvHdBadge and the message
    // ends in a name of the form package:id/tvHdBadge. Lookups after the first missing view never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
