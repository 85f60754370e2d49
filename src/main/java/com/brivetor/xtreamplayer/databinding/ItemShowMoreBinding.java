/*
 * Gives typed access to the item_show_more layout: a FrameLayout root containing a single
 * CardView. Either inflate overload inflates the layout and passes its root to bind, which looks
 * the card up by id and throws if it is missing, so instances always hold both references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemShowMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView showMoreCard;

  private ItemShowMoreBinding(@NonNull FrameLayout rootView, @NonNull CardView showMoreCard) {
    this.rootView = rootView;
    this.showMoreCard = showMoreCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, reaches bind; addView attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showMoreCard;
      CardView showMoreCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreCard == null) {
        break missingId;
      }

      return new ItemShowMoreBinding((FrameLayout) rootView, showMoreCard);
    }
    // With only one lookup, id here is always showMoreCard, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
