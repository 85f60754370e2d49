/*
 * Inflates the item_trending_card layout and keeps typed references to eleven of its views under a
 * FrameLayout root: two plain Views, a LinearLayout, an ImageView, a CardView and six TextViews.
 * The inflate overloads create the tree and pass it to bind, which checks each id in turn and
 * builds the binding only once all eleven are found. Because the constructor is private and only
 * bind calls it, every public field holds a non-null view for as long as the binding is kept.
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

public final class ItemTrendingCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as plain View, so the layout may use any view type for this id without a cast failing;
   * the same holds for focusStroke.
   */
  @NonNull
  public final View bottomGradient;

  @NonNull
  public final View focusStroke;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final ImageView ivBackdrop;

  /**
   * The layout must declare this id as a CardView or a subclass, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardView trendingCard;

  @NonNull
  public final TextView tvInfoMeta;

  @NonNull
  public final TextView tvInfoSynopsis;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvRatingBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, and bind is the only caller.
   */
  private ItemTrendingCardBinding(@NonNull FrameLayout rootView, @NonNull View bottomGradient,
      @NonNull View focusStroke, @NonNull LinearLayout infoPanel, @NonNull ImageView ivBackdrop,
      @NonNull CardView trendingCard, @NonNull TextView tvInfoMeta, @NonNull TextView tvInfoSynopsis,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvRatingBadge, @NonNull TextView tvTitle,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.focusStroke = focusStroke;
    this.infoPanel = infoPanel;
    this.ivBackdrop = ivBackdrop;
    this.trendingCard = trendingCard;
    this.tvInfoMeta = tvInfoMeta;
    this.tvInfoSynopsis = tvInfoSynopsis;
    this.tvInfoTitle = tvInfoTitle;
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
  public static ItemTrendingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent to give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The separate addView below does the
    // attaching and throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_trending_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendingCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out with id set to the view that was not found. If only tvYear is
    // absent, ten lookups succeed, the eleventh breaks, and the message names tvYear.
    missingId: {
      id = R.id.bottomGradient;
      // No cast is applied, since the field type is View.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.focusStroke;
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.ivBackdrop;
      ImageView ivBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.trendingCard;
      CardView trendingCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (trendingCard == null) {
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

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemTrendingCardBinding((FrameLayout) rootView, bottomGradient, focusStroke,
          infoPanel, ivBackdrop, trendingCard, tvInfoMeta, tvInfoSynopsis, tvInfoTitle,
          tvRatingBadge, tvTitle, tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
