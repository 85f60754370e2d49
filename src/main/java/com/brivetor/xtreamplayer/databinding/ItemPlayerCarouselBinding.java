/*
 * Binds the player carousel item layout to five required children under a FrameLayout root. The
 * inflate overloads inflate R.layout.item_player_carousel and call bind. bind looks up each child
 * in field order and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the absent id.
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

public final class ItemPlayerCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentCard;

  /**
   * Like focusStroke, this is typed as plain View, since bind casts neither of them.
   */
  @NonNull
  public final View currentIndicator;

  @NonNull
  public final View focusStroke;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView tvItemTitle;

  private ItemPlayerCarouselBinding(@NonNull FrameLayout rootView, @NonNull CardView contentCard,
      @NonNull View currentIndicator, @NonNull View focusStroke, @NonNull ImageView posterImage,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.currentIndicator = currentIndicator;
    this.focusStroke = focusStroke;
    this.posterImage = posterImage;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. addView then
    // runs only for attachToParent true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_player_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerCarouselBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the child that was not found.
    missingId: {
      id = R.id.contentCard;
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.currentIndicator;
      // There is no cast, so any view type with this id satisfies the lookup.
      View currentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentIndicator == null) {
        break missingId;
      }

      id = R.id.focusStroke;
      View focusStroke = ViewBindings.findChildViewById(rootView, id);
      if (focusStroke == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException unless the layout's top element is a
      // FrameLayout.
      return new ItemPlayerCarouselBinding((FrameLayout) rootView, contentCard, currentIndicator,
          focusStroke, posterImage, tvItemTitle);
    }
    // For example, if contentCard, currentIndicator and focusStroke resolve but posterImage does
    // not, the message carries the posterImage resource name and tvItemTitle is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
