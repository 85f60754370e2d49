/*
 * Gives typed access to the item_streaming_provider layout: a FrameLayout root holding a plain
 * View, a CardView, a TextView and an ImageView. Callers inflate through either overload or pass a
 * ready root to bind, which resolves the four children in order and throws on the first absent
 * one.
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

public final class ItemStreamingProviderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View with no cast in bind, so this id may belong to any view type.
   */
  @NonNull
  public final View focusStroke;

  @NonNull
  public final CardView providerCard;

  /**
   * Like every field here, set once in the constructor and never null for an instance returned by
   * bind.
   */
  @NonNull
  public final TextView providerFallback;

  @NonNull
  public final ImageView providerLogo;

  private ItemStreamingProviderBinding(@NonNull FrameLayout rootView, @NonNull View focusStroke,
      @NonNull CardView providerCard, @NonNull TextView providerFallback,
      @NonNull ImageView providerLogo) {
    this.rootView = rootView;
    this.focusStroke = focusStroke;
    this.providerCard = providerCard;
    this.providerFallback = providerFallback;
    this.providerLogo = providerLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamingProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamingProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, which is what bind needs;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_streaming_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamingProviderBinding bind(@NonNull View rootView) {
    int id;
    // Order is focusStroke, providerCard, providerFallback, providerLogo; for example, if
    // providerCard is absent, id still holds it at the break and the last two are never searched.
    missingId: {
      id = R.id.focusStroke;
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.providerCard;
      CardView providerCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (providerCard == null) {
        break missingId;
      }

      id = R.id.providerFallback;
      TextView providerFallback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (providerFallback == null) {
        break missingId;
      }

      id = R.id.providerLogo;
      ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here after all four lookups
      // succeed.
      return new ItemStreamingProviderBinding((FrameLayout) rootView, focusStroke, providerCard,
          providerFallback, providerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
