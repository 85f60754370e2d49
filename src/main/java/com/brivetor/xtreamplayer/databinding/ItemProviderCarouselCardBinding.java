/*
 * Binds the provider carousel card layout. inflate builds R.layout.item_provider_carousel_card and
 * hands the root to bind, which resolves four children by id and returns them with the FrameLayout
 * root in one holder, or throws NullPointerException for the first id it cannot find. The holder
 * only keeps references and runs no logic of its own.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemProviderCarouselCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardWrapper;

  /**
   * Typed as plain View, so bind does no cast for it and any view class carrying this id is
   * accepted.
   */
  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView ivProviderLogo;

  @NonNull
  public final CardView providerCard;

  private ItemProviderCarouselCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardWrapper, @NonNull View focusStroke,
      @NonNull ImageView ivProviderLogo, @NonNull CardView providerCard) {
    this.rootView = rootView;
    this.cardWrapper = cardWrapper;
    this.focusStroke = focusStroke;
    this.ivProviderLogo = ivProviderLogo;
    this.providerCard = providerCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProviderCarouselCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the card with no container; its XML layout params are not applied until some parent
    // adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent while
    // attachment stays under attachToParent.
    View root = inflater.inflate(R.layout.item_provider_carousel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderCarouselCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.cardWrapper;
      // Order of lookups is cardWrapper, focusStroke, ivProviderLogo, providerCard. If both
      // focusStroke and providerCard are missing, the error names focusStroke.
      FrameLayout cardWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardWrapper == null) {
        break missingId;
      }

      id = R.id.focusStroke;
      // No cast here, unlike the other lookups, because the field is a plain View.
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.ivProviderLogo;
      ImageView ivProviderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.providerCard;
      CardView providerCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (providerCard == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout is only detected after all
      // four children are found.
      return new ItemProviderCarouselCardBinding((FrameLayout) rootView, cardWrapper, focusStroke,
          ivProviderLogo, providerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
