/*
 * Gives typed access to the item_similar_card layout: a FrameLayout root with a CardView, two
 * ImageViews, two TextViews and two plain Views under it. Both inflate overloads pass the inflated
 * root to bind, which resolves the seven children one by one in a fixed order and throws on the
 * first one it cannot find. Only bind calls the private constructor, so every instance holds all
 * eight references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemSimilarCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so any view type under this id satisfies bind without a cast; the same
   * holds for logoGradient.
   */
  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final ImageView ivTitleLogo;

  @NonNull
  public final View logoGradient;

  @NonNull
  public final CardView similarCard;

  @NonNull
  public final TextView tvRatingBadge;

  @NonNull
  public final TextView tvTitle;

  private ItemSimilarCardBinding(@NonNull FrameLayout rootView, @NonNull View focusStroke,
      @NonNull ImageView ivBackdrop, @NonNull ImageView ivTitleLogo, @NonNull View logoGradient,
      @NonNull CardView similarCard, @NonNull TextView tvRatingBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.focusStroke = focusStroke;
    this.ivBackdrop = ivBackdrop;
    this.ivTitleLogo = ivTitleLogo;
    this.logoGradient = logoGradient;
    this.similarCard = similarCard;
    this.tvRatingBadge = tvRatingBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false yields the layout root for bind while still
    // using parent's layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_similar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing one; for example,
    // with focusStroke and ivBackdrop found but ivTitleLogo absent, the message names ivTitleLogo
    // and the last four ids are never searched.
    missingId: {
      id = R.id.focusStroke;
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.ivBackdrop;
      ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.ivTitleLogo;
      ImageView ivTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      id = R.id.logoGradient;
      View logoGradient = ViewBindings.findChildViewById(rootView, id);
      if (logoGradient == null) {
        break missingId;
      }

      id = R.id.similarCard;
      CardView similarCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (similarCard == null) {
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

      return new ItemSimilarCardBinding((FrameLayout) rootView, focusStroke, ivBackdrop,
          ivTitleLogo, logoGradient, similarCard, tvRatingBadge, tvTitle);
    }
    // getResourceName is called only on failure, turning the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
