/*
 * Holds references to the edit profile item layout, whose root is a MaterialCardView. inflate
 * builds the layout and passes the root to bind. bind treats the root itself as cardProfile, then
 * looks up three descendants by id and throws on the first one absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ItemEditProfileBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final MaterialCardView cardProfile;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvKidsBadge;

  @NonNull
  public final TextView tvProfileName;

  private ItemEditProfileBinding(@NonNull MaterialCardView rootView,
                                 @NonNull MaterialCardView cardProfile, @NonNull ImageView imgAvatar,
                                 @NonNull TextView tvKidsBadge, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.cardProfile = cardProfile;
    this.imgAvatar = imgAvatar;
    this.tvKidsBadge = tvKidsBadge;
    this.tvProfileName = tvProfileName;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // The root serves as the card, so a root of another class fails here with ClassCastException
      // before any child lookup runs.
      MaterialCardView cardProfile = (MaterialCardView) rootView;

      // Lookups run imgAvatar, tvKidsBadge, tvProfileName; if several are missing, only the first
      // in that order is named.
      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tvKidsBadge;
      TextView tvKidsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      return new ItemEditProfileBinding((MaterialCardView) rootView, cardProfile, imgAvatar,
          tvKidsBadge, tvProfileName);
    }
    // Reached only through a break; id still holds the failed lookup's id, e.g. one ending in
    // id/tvKidsBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
