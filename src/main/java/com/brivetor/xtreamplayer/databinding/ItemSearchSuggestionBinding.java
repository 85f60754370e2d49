/*
 * Gives typed access to the views of the item_search_suggestion layout: a LinearLayout root with
 * an icon ImageView and two TextViews for title and meta. Callers inflate it through either
 * inflate overload or hand an inflated root to bind; on both paths the instance is built only
 * inside bind, after every child is found.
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

public final class ItemSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSuggestionIcon;

  @NonNull
  public final TextView tvSuggestionMeta;

  @NonNull
  public final TextView tvSuggestionTitle;

  private ItemSearchSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSuggestionIcon, @NonNull TextView tvSuggestionMeta,
      @NonNull TextView tvSuggestionTitle) {
    this.rootView = rootView;
    this.ivSuggestionIcon = ivSuggestionIcon;
    this.tvSuggestionMeta = tvSuggestionMeta;
    this.tvSuggestionTitle = tvSuggestionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching
    // happens afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, meta, title; the first one returning null breaks out with id still set to
    // it, so the error names that view and later ones are never searched.
    missingId: {
      id = R.id.ivSuggestionIcon;
      ImageView ivSuggestionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.tvSuggestionMeta;
      TextView tvSuggestionMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionMeta == null) {
        break missingId;
      }

      id = R.id.tvSuggestionTitle;
      TextView tvSuggestionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionTitle == null) {
        break missingId;
      }

      return new ItemSearchSuggestionBinding((LinearLayout) rootView, ivSuggestionIcon,
          tvSuggestionMeta, tvSuggestionTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
