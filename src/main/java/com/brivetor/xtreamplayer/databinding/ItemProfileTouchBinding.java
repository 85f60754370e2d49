/*
 * Binds R.layout.item_profile_touch to the same five view fields, in the same lookup order, as the
 * item_profile holder. inflate builds the tree and bind fills the fields from it or throws for the
 * first missing id. The two holders share no type beyond ViewBinding, so code that handles both
 * needs a separate path for each.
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
import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

/**
 * Fields are final and set once in the private constructor, so a holder stays tied to the tree it
 * was bound from.
 */
public final class ItemProfileTouchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView avatarCard;

  @NonNull
  public final LinearLayout cardProfile;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvKidsBadge;

  @NonNull
  public final TextView tvProfileName;

  private ItemProfileTouchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView avatarCard, @NonNull LinearLayout cardProfile,
      @NonNull ImageView imgAvatar, @NonNull TextView tvKidsBadge,
      @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.avatarCard = avatarCard;
    this.cardProfile = cardProfile;
    this.imgAvatar = imgAvatar;
    this.tvKidsBadge = tvKidsBadge;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether addView runs below. The inflater never attaches, which
    // keeps the root's layout params from the parent in both cases.
    View root = inflater.inflate(R.layout.item_profile_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTouchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.avatarCard;
      MaterialCardView avatarCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      // No lookup for cardProfile: it is rootView cast to LinearLayout, so it is the same object
      // getRoot() returns.
      LinearLayout cardProfile = (LinearLayout) rootView;

      id = R.id.imgAvatar;
      // Lookups run avatarCard, imgAvatar, tvKidsBadge, tvProfileName. That order decides which id
      // is reported when more than one is absent.
      ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tvKidsBadge;
      TextView tvKidsBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKidsBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      return new ItemProfileTouchBinding((LinearLayout) rootView, avatarCard, cardProfile, imgAvatar,
          tvKidsBadge, tvProfileName);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, and that
    // exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
