/*
 * Binds the activity_location_settings layout, exposing a Button, a LinearLayout and a TextView as
 * typed fields under a ConstraintLayout root. Instances come only from bind, reached directly or
 * through inflate. bind throws a NullPointerException naming the first of the three IDs it cannot
 * find.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ActivityLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout locationListContainer;

  @NonNull
  public final TextView optionAddLocation;

  /**
   * Private, so every instance passes through bind's checks. The fields are final and never change
   * after construction.
   */
  private ActivityLocationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull LinearLayout locationListContainer,
      @NonNull TextView optionAddLocation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.locationListContainer = locationListContainer;
    this.optionAddLocation = optionAddLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout's root rather than parent is returned and
    // bound. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checks btnBack, then locationListContainer, then optionAddLocation.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.locationListContainer;
      LinearLayout locationListContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationListContainer == null) {
        break missingId;
      }

      id = R.id.optionAddLocation;
      TextView optionAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (optionAddLocation == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityLocationSettingsBinding((ConstraintLayout) rootView, btnBack,
          locationListContainer, optionAddLocation);
    }
    // Builds the exception text from the resource name of the ID that failed, for example one
    // ending in id/optionAddLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
