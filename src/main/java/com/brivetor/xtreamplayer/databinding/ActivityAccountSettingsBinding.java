/*
 * Gives typed access to the account settings screen. inflate builds
 * R.layout.activity_account_settings, and bind locates btnBack, optionSignOut and tvAccountEmail
 * inside it, in that order, before constructing the holder. Fields are final and set once, so the
 * binding reflects the tree as found at bind time.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityAccountSettingsBinding {
  /**
   * Kept private; getRoot and getRoot_2 both expose it, the latter with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView optionSignOut;

  @NonNull
  public final TextView tvAccountEmail;

  private ActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull TextView optionSignOut, @NonNull TextView tvAccountEmail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.optionSignOut = optionSignOut;
    this.tvAccountEmail = tvAccountEmail;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout parameters from a container and is
   * never attached.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.optionSignOut;
      TextView optionSignOut = ViewBindings.findChildViewById(rootView, id);
      if (optionSignOut == null) {
        break missingId;
      }

      id = R.id.tvAccountEmail;
      TextView tvAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEmail == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here even though all three lookups succeeded.
      return new ActivityAccountSettingsBinding((ConstraintLayout) rootView, btnBack, optionSignOut,
          tvAccountEmail);
    }
    // If only tvAccountEmail is absent, the first two lookups pass and the message names
    // id/tvAccountEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
