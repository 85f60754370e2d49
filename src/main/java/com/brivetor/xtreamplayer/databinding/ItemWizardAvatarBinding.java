/*
 * Binds a FrameLayout layout holding two ImageViews, avatarImage and avatarTick, so callers get
 * typed references instead of repeated lookups. The inflate overloads lead into bind. bind looks
 * up each child by id and throws a NullPointerException naming the first absent id; otherwise it
 * casts the root to FrameLayout.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link FrameLayout} view named {@code @layout/item_wizard_avatar}. */
public final class ItemWizardAvatarBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarTick;

  private ItemWizardAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView avatarTick) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarTick = avatarTick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWizardAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWizardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens on the next lines. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wizard_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWizardAvatarBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // The labeled block is left only by break when a lookup returns null, because the success path
    // returns. So reaching the code after the block always means a view is missing, and id holds
    // that view's id.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarTick;
      ImageView avatarTick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarTick == null) {
        break missingId;
      }

      return new ItemWizardAvatarBinding((FrameLayout) rootView, avatarImage, avatarTick);
    }
    // The numeric id becomes a name such as "com.brivetor.xtreamplayer:id/avatarTick" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
