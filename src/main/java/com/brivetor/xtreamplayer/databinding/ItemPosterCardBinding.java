/*
 * Binds the poster card layout to eight required children under a FrameLayout root. The inflate
 * overloads inflate R.layout.item_poster_card and pass the root to bind. bind checks the children
 * in field order and either builds the binding or throws on the first absent id. The references
 * are final and are the binding's only state.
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

public final class ItemPosterCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * This is plain View because bind applies no narrower cast to it.
   */
  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final CardView posterCard;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvRatingBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  private ItemPosterCardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardContainer, @NonNull View focusStroke, @NonNull ImageView ivPoster,
      @NonNull CardView posterCard, @NonNull TextView tvRankNumber,
      @NonNull TextView tvRatingBadge, @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.focusStroke = focusStroke;
    this.ivPoster = ivPoster;
    this.posterCard = posterCard;
    this.tvRankNumber = tvRankNumber;
    this.tvRatingBadge = tvRatingBadge;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. addView
    // runs only for attachToParent true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_poster_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root possibly already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemPosterCardBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw below, and id still names the child being searched.
    missingId: {
      id = R.id.cardContainer;
      // The cast fails with a ClassCastException if this id belongs to a view that is not a
      // LinearLayout.
      LinearLayout cardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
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

      id = R.id.posterCard;
      CardView posterCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (posterCard == null) {
        break missingId;
      }

      id = R.id.tvRankNumber;
      TextView tvRankNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = R.id.tvRatingBadge;
      TextView tvRatingBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // This is reached only after all eight lookups return non-null. The root cast throws a
      // ClassCastException unless the layout's top element is a FrameLayout.
      return new ItemPosterCardBinding((FrameLayout) rootView, cardContainer, focusStroke, ivPoster,
          posterCard, tvRankNumber, tvRatingBadge, tvTitle, tvYear);
    }
    // For example, if every child through tvRatingBadge is found but tvTitle is missing, id is
    // R.id.tvTitle, tvYear is never searched, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
