/*
 * Binds the screen shown when no provider is found: two buttons, a card, a logo and a QR code
 * image, and text views for a reason and a URL. Either inflate overload inflates the layout and
 * hands the root to bind. bind resolves the seven views by id in a fixed order. It builds the
 * holder only when all seven are present; otherwise it throws a NullPointerException naming the
 * first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.R;

public final class ActivityNoProviderFoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backToLoginFromProviderButton;

  @NonNull
  public final MaterialButton openProviderPageButton;

  @NonNull
  public final MaterialCardView providerCard;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final ImageView providerQrCode;

  @NonNull
  public final TextView providerReasonText;

  @NonNull
  public final TextView providerUrlText;

  /**
   * Reachable only through bind, so each argument has passed its null check before it gets here.
   */
  private ActivityNoProviderFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backToLoginFromProviderButton,
      @NonNull MaterialButton openProviderPageButton, @NonNull MaterialCardView providerCard,
      @NonNull ImageView providerLogo, @NonNull ImageView providerQrCode,
      @NonNull TextView providerReasonText, @NonNull TextView providerUrlText) {
    this.rootView = rootView;
    this.backToLoginFromProviderButton = backToLoginFromProviderButton;
    this.openProviderPageButton = openProviderPageButton;
    this.providerCard = providerCard;
    this.providerLogo = providerLogo;
    this.providerQrCode = providerQrCode;
    this.providerReasonText = providerReasonText;
    this.providerUrlText = providerUrlText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoProviderFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoProviderFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs. Any
    // attaching to parent happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_no_provider_found, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoProviderFoundBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still set
    // to the view being sought.
    missingId: {
      id = R.id.backToLoginFromProviderButton;
      MaterialButton backToLoginFromProviderButton = ViewBindings.findChildViewById(rootView, id);
      if (backToLoginFromProviderButton == null) {
        break missingId;
      }

      id = R.id.openProviderPageButton;
      MaterialButton openProviderPageButton = ViewBindings.findChildViewById(rootView, id);
      if (openProviderPageButton == null) {
        break missingId;
      }

      id = R.id.providerCard;
      MaterialCardView providerCard = ViewBindings.findChildViewById(rootView, id);
      if (providerCard == null) {
        break missingId;
      }

      id = R.id.providerLogo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.providerQrCode;
      ImageView providerQrCode = ViewBindings.findChildViewById(rootView, id);
      if (providerQrCode == null) {
        break missingId;
      }

      id = R.id.providerReasonText;
      TextView providerReasonText = ViewBindings.findChildViewById(rootView, id);
      if (providerReasonText == null) {
        break missingId;
      }

      id = R.id.providerUrlText;
      TextView providerUrlText = ViewBindings.findChildViewById(rootView, id);
      if (providerUrlText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException here.
      return new ActivityNoProviderFoundBinding((ConstraintLayout) rootView,
          backToLoginFromProviderButton, openProviderPageButton, providerCard, providerLogo,
          providerQrCode, providerReasonText, providerUrlText);
    }
    // getResourceName yields the package:type/name form of the id and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
