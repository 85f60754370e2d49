/*
 * Holds references to the favourite app item layout: a LinearLayout root with a MaterialCardView,
 * two ImageViews and a TextView found by id among its descendants. inflate builds the layout and
 * passes the root to bind, which throws on the first absent id. The finished object just stores
 * the references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ItemFavouriteAppBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants rather than being the root, so getRoot and cardFavApp
   * return different views.
   */
  @NonNull
  public final MaterialCardView cardFavApp;

  @NonNull
  public final ImageView ivAddPlus;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppLabel;

  private ItemFavouriteAppBinding(@NonNull LinearLayout rootView,
                                  @NonNull MaterialCardView cardFavApp, @NonNull ImageView ivAddPlus,
                                  @NonNull ImageView ivAppIcon, @NonNull TextView tvAppLabel) {
    this.rootView = rootView;
    this.cardFavApp = cardFavApp;
    this.ivAddPlus = ivAddPlus;
    this.ivAppIcon = ivAppIcon;
    this.tvAppLabel = tvAppLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_favourite_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteAppBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    // Checks run cardFavApp, ivAddPlus, ivAppIcon, tvAppLabel; the first null breaks out with id
    // naming it.
    missingId: {
      id = R.id.cardFavApp;
      MaterialCardView cardFavApp = ViewBindings.findChildViewById(rootView, id);
      if (cardFavApp == null) {
        break missingId;
      }

      id = R.id.ivAddPlus;
      ImageView ivAddPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPlus == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppLabel;
      TextView tvAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all four lookups
      // have passed.
      return new ItemFavouriteAppBinding((LinearLayout) rootView, cardFavApp, ivAddPlus, ivAppIcon,
          tvAppLabel);
    }
    // Reached only after a break; the message names the id, e.g. one ending in id/ivAppIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
