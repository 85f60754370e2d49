/*
 * Wraps the genre button item layout, whose root is itself the TextView, so rootView and
 * tvGenreButton always hold the same object. bind checks only for null and then casts.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetor.xtreamplayer.R;

public final class ItemGenreButtonBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvGenreButton;

  private ItemGenreButtonBinding(@NonNull TextView rootView,
                                 @NonNull TextView tvGenreButton) {
    this.rootView = rootView;
    this.tvGenreButton = tvGenreButton;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_genre_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreButtonBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with null fields from being
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView tvGenreButton = (TextView) rootView;

    return new ItemGenreButtonBinding((TextView) rootView, tvGenreButton);
  }
}
