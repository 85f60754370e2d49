/*
 * Binds the provider selection dialog's layout to typed references for its continue button,
 * provider list and warning banner with its text. inflate builds the tree and hands it to bind,
 * which finds each view in order and returns a holder only when all of them exist, otherwise
 * throwing NullPointerException that names the first missing id. The fields are final and non-null
 * once built.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.R;

/**
 * Built only through bind, since the constructor is private and merely stores the references
 * passed to it.
 */
public final class DialogProviderSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material library MaterialButton, so the layout must declare that class or a subclass for the
   * cast in bind to succeed.
   */
  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final TextView tvWarning;

  /**
   * Both the banner container and tvWarning inside it are held, so callers can change the banner's
   * visibility and its text separately.
   */
  @NonNull
  public final LinearLayout warningBanner;

  private DialogProviderSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull RecyclerView rvProviders,
      @NonNull TextView tvWarning, @NonNull LinearLayout warningBanner) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rvProviders = rvProviders;
    this.tvWarning = tvWarning;
    this.warningBanner = warningBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProviderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProviderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done manually below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_provider_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProviderSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the return, so id still holds the id that
    // was not found when the throw runs.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rvProviders;
      RecyclerView rvProviders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProviders == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.warningBanner;
      LinearLayout warningBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogProviderSelectionBinding((LinearLayout) rootView, btnContinue, rvProviders,
          tvWarning, warningBanner);
    }
    // getResourceName turns the numeric id back into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
