/*
 * Binds the activity_subscription_expired layout, a ConstraintLayout root, to typed fields for its
 * two MaterialButtons, a MaterialCardView, two ImageViews and two TextViews. inflate creates the
 * view tree from the layout and then calls bind, while bind alone can wrap a tree inflated
 * elsewhere. Every public field is final, set once in the constructor and non-null, because bind
 * throws instead of building an instance when any of the seven views is absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ActivitySubscriptionExpiredBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backToLoginButton;

  @NonNull
  public final MaterialButton openSubscriptionButton;

  @NonNull
  public final MaterialCardView subscriptionCard;

  @NonNull
  public final ImageView subscriptionLogo;

  @NonNull
  public final ImageView subscriptionQrCode;

  @NonNull
  public final TextView subscriptionReasonText;

  @NonNull
  public final TextView subscriptionUrlText;

  /**
   * Private, so instances come only from inflate or bind, which check every view before calling
   * it.
   */
  private ActivitySubscriptionExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backToLoginButton, @NonNull MaterialButton openSubscriptionButton,
      @NonNull MaterialCardView subscriptionCard, @NonNull ImageView subscriptionLogo,
      @NonNull ImageView subscriptionQrCode, @NonNull TextView subscriptionReasonText,
      @NonNull TextView subscriptionUrlText) {
    this.rootView = rootView;
    this.backToLoginButton = backToLoginButton;
    this.openSubscriptionButton = openSubscriptionButton;
    this.subscriptionCard = subscriptionCard;
    this.subscriptionLogo = subscriptionLogo;
    this.subscriptionQrCode = subscriptionQrCode;
    this.subscriptionReasonText = subscriptionReasonText;
    this.subscriptionUrlText = subscriptionUrlText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout attributes on the root are not applied until
    // the caller adds the returned view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the inflated root; attachToRoot stays
    // false so inflate returns that root itself, which bind needs, and the optional addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_subscription_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionExpiredBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one; a missing
    // subscriptionQrCode, for example, breaks out with id equal to R.id.subscriptionQrCode, and
    // the message names that resource.
    missingId: {
      id = R.id.backToLoginButton;
      MaterialButton backToLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (backToLoginButton == null) {
        break missingId;
      }

      id = R.id.openSubscriptionButton;
      MaterialButton openSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (openSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscriptionCard;
      MaterialCardView subscriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCard == null) {
        break missingId;
      }

      id = R.id.subscriptionLogo;
      ImageView subscriptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLogo == null) {
        break missingId;
      }

      id = R.id.subscriptionQrCode;
      ImageView subscriptionQrCode = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionQrCode == null) {
        break missingId;
      }

      id = R.id.subscriptionReasonText;
      TextView subscriptionReasonText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionReasonText == null) {
        break missingId;
      }

      id = R.id.subscriptionUrlText;
      TextView subscriptionUrlText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUrlText == null) {
        break missingId;
      }

      return new ActivitySubscriptionExpiredBinding((ConstraintLayout) rootView, backToLoginButton,
          openSubscriptionButton, subscriptionCard, subscriptionLogo, subscriptionQrCode,
          subscriptionReasonText, subscriptionUrlText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
