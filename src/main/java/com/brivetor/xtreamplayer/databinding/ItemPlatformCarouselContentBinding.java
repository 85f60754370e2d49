/*
 * Binds the carousel content layout to four required children and a private FrameLayout root.
 * Either inflate overload inflates R.layout.item_platform_carousel_content and passes the root to
 * bind. bind checks the children in field order and either builds the binding or throws, naming
 * the first absent id.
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

public final class ItemPlatformCarouselContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView tvRatingBadge;

  private ItemPlatformCarouselContentBinding(@NonNull FrameLayout rootView,
      @NonNull CardView contentCard, @NonNull View focusStroke, @NonNull ImageView posterImage,
      @NonNull TextView tvRatingBadge) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.focusStroke = focusStroke;
    this.posterImage = posterImage;
    this.tvRatingBadge = tvRatingBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlatformCarouselContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlatformCarouselContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The root is added to it just when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_platform_carousel_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlatformCarouselContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id still set. For example, if contentCard and
    // focusStroke are found but posterImage is not, id is R.id.posterImage and tvRatingBadge is
    // never searched.
    missingId: {
      id = R.id.contentCard;
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.focusStroke;
      // No cast is applied, so a view of any type carrying this id is accepted.
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.tvRatingBadge;
      TextView tvRatingBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBadge == null) {
        break missingId;
      }

      // The root cast needs the inflated layout's top-level element to be a FrameLayout; any other
      // type throws a ClassCastException.
      return new ItemPlatformCarouselContentBinding((FrameLayout) rootView, contentCard, focusStroke,
          posterImage, tvRatingBadge);
    }
    // getResourceName maps the numeric id to its readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
