/*
 * Binds the profile item layout to typed view fields. inflate builds the view tree from
 * R.layout.item_profile and passes its root to bind, which looks up each child by id, casts it and
 * stores it in a holder whose fields are final. bind stops at the first absent id and throws
 * NullPointerException naming it, so a holder never carries a null view.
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
 * Instances come only from bind, since the constructor is private, and each one belongs to the
 * single view tree it was bound from.
 */
public final class ItemProfileBinding implements ViewBinding {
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

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView avatarCard,
      @NonNull LinearLayout cardProfile, @NonNull ImageView imgAvatar,
      @NonNull TextView tvKidsBadge, @NonNull TextView tvProfileName) {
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
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, so the
    // root's XML layout attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. attachToParent true
    // with a null parent therefore fails at addView, not here.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.avatarCard;
      MaterialCardView avatarCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      // cardProfile is the root itself, cast rather than looked up, so it and getRoot() return the
      // same LinearLayout.
      LinearLayout cardProfile = (LinearLayout) rootView;

      id = R.id.imgAvatar;
      // A child found under the id but of another class makes this cast throw ClassCastException
      // rather than take the missing-view path.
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

      return new ItemProfileBinding((LinearLayout) rootView, avatarCard, cardProfile, imgAvatar,
          tvKidsBadge, tvProfileName);
    }
    // Example: if imgAvatar and tvKidsBadge are both absent, the block breaks at imgAvatar, so
    // only that resource name, in package:type/entry form, reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
