/*
 * Binds R.layout.item_provider_checkbox to a CheckBox and two TextViews under a LinearLayout root.
 * inflate creates the tree and calls bind, which looks up the three children in order and either
 * returns them in a holder with final fields or throws NullPointerException naming the first
 * absent id.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemProviderCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbProvider;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvProviderUrl;

  private ItemProviderCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProvider,
      @NonNull TextView tvProviderName, @NonNull TextView tvProviderUrl) {
    this.rootView = rootView;
    this.cbProvider = cbProvider;
    this.tvProviderName = tvProviderName;
    this.tvProviderUrl = tvProviderUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProviderCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the caller attaches getRoot() itself and the root's XML layout
    // params are not applied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, parent must be non-null or the addView
    // below throws.
    View root = inflater.inflate(R.layout.item_provider_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderCheckboxBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.cbProvider;
      // A view under this id that is not a CheckBox throws ClassCastException here instead of
      // reaching the missing-view message.
      CheckBox cbProvider = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbProvider == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      TextView tvProviderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      // Example: with only tvProviderUrl absent, the first two lookups succeed, id is left at
      // R.id.tvProviderUrl, and the message names that entry.
      id = R.id.tvProviderUrl;
      TextView tvProviderUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProviderUrl == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout happens only after every child is found; another root
      // class throws ClassCastException.
      return new ItemProviderCheckboxBinding((LinearLayout) rootView, cbProvider, tvProviderName,
          tvProviderUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
