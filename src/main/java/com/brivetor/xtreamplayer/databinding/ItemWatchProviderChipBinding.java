/*
 * Inflates the item_watch_provider_chip layout and keeps typed references to its ImageView and
 * TextView under a LinearLayout root. The inflate overloads pass the tree to bind, which finds
 * both views by id and throws instead of returning a binding when either is absent.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemWatchProviderChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final TextView providerName;

  private ItemWatchProviderChipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView providerLogo, @NonNull TextView providerName) {
    this.rootView = rootView;
    this.providerLogo = providerLogo;
    this.providerName = providerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchProviderChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchProviderChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params only. The addView below attaches it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_watch_provider_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchProviderChipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is left at the failed lookup. If providerLogo is missing, the second lookup never runs
    // and the message names providerLogo.
    missingId: {
      id = R.id.providerLogo;
      ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout root is a LinearLayout.
      return new ItemWatchProviderChipBinding((LinearLayout) rootView, providerLogo, providerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
