/*
 * Inflates the item_touch_hero_card layout and keeps typed references to eight of its views under
 * a FrameLayout root: two ImageViews, two LinearLayouts, three TextViews and a MaterialButton.
 * Both inflate overloads create the tree and hand it to bind, which can also wrap a tree inflated
 * elsewhere. bind looks the views up one at a time and builds the binding only after all eight are
 * found, so every public field is non-null for the binding's life.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchHeroCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView heroCardBackdrop;

  @NonNull
  public final LinearLayout heroCardDetails;

  @NonNull
  public final LinearLayout heroCardInfoContainer;

  @NonNull
  public final ImageView heroCardLogo;

  @NonNull
  public final TextView heroCardMeta;

  @NonNull
  public final TextView heroCardSynopsis;

  @NonNull
  public final TextView heroCardTitle;

  @NonNull
  public final MaterialButton heroCardWatchBtn;

  /**
   * Private, so the only way in is bind, which calls it after all eight lookups returned non-null
   * views.
   */
  private ItemTouchHeroCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView heroCardBackdrop, @NonNull LinearLayout heroCardDetails,
      @NonNull LinearLayout heroCardInfoContainer, @NonNull ImageView heroCardLogo,
      @NonNull TextView heroCardMeta, @NonNull TextView heroCardSynopsis,
      @NonNull TextView heroCardTitle, @NonNull MaterialButton heroCardWatchBtn) {
    this.rootView = rootView;
    this.heroCardBackdrop = heroCardBackdrop;
    this.heroCardDetails = heroCardDetails;
    this.heroCardInfoContainer = heroCardInfoContainer;
    this.heroCardLogo = heroCardLogo;
    this.heroCardMeta = heroCardMeta;
    this.heroCardSynopsis = heroCardSynopsis;
    this.heroCardTitle = heroCardTitle;
    this.heroCardWatchBtn = heroCardWatchBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchHeroCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached and the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchHeroCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. attachToParent true with a null
    // parent reaches addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_touch_hero_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchHeroCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run in field order, and the first null breaks out with id still holding that
    // view's id. Only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.heroCardBackdrop;
      ImageView heroCardBackdrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroCardBackdrop == null) {
        break missingId;
      }

      id = R.id.heroCardDetails;
      LinearLayout heroCardDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroCardDetails == null) {
        break missingId;
      }

      id = R.id.heroCardInfoContainer;
      LinearLayout heroCardInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroCardInfoContainer == null) {
        break missingId;
      }

      id = R.id.heroCardLogo;
      ImageView heroCardLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroCardLogo == null) {
        break missingId;
      }

      id = R.id.heroCardMeta;
      TextView heroCardMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCardMeta == null) {
        break missingId;
      }

      id = R.id.heroCardSynopsis;
      TextView heroCardSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCardSynopsis == null) {
        break missingId;
      }

      id = R.id.heroCardTitle;
      TextView heroCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heroCardTitle == null) {
        break missingId;
      }

      id = R.id.heroCardWatchBtn;
      // The cast to MaterialButton throws ClassCastException if the layout declares a different
      // view type under this id, and the same holds for each cast above.
      MaterialButton heroCardWatchBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (heroCardWatchBtn == null) {
        break missingId;
      }

      // The root cast likewise needs a FrameLayout at the top of the layout.
      return new ItemTouchHeroCardBinding((FrameLayout) rootView, heroCardBackdrop, heroCardDetails,
          heroCardInfoContainer, heroCardLogo, heroCardMeta, heroCardSynopsis, heroCardTitle,
          heroCardWatchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
