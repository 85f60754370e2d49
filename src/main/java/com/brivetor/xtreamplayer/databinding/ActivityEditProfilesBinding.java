/*
 * Holds typed references to the activity_edit_profiles layout's views: two buttons, a progress
 * bar, a RecyclerView and a title TextView under a ConstraintLayout root. Both inflate overloads
 * end in bind, so every instance comes from one lookup pass. That pass throws before construction
 * if any of the five views is absent, so callers can read the public fields without null checks.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityEditProfilesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddProfile;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerProfiles;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, which has already checked every child argument for null.
   */
  private ActivityEditProfilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddProfile, @NonNull Button btnBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerProfiles, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddProfile = btnAddProfile;
    this.btnBack = btnBack;
    this.progressBar = progressBar;
    this.recyclerProfiles = recyclerProfiles;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRoot_2, only widened to View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by hand below, and attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddProfile;
      Button btnAddProfile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddProfile == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerProfiles;
      RecyclerView recyclerProfiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerProfiles == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityEditProfilesBinding((ConstraintLayout) rootView, btnAddProfile, btnBack,
          progressBar, recyclerProfiles, tvTitle);
    }
    // id still holds the id that failed, so if btnAddProfile was found but btnBack was not, the
    // message carries btnBack's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
