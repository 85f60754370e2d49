/*
 * Binds activity_touch_manage_categories, a LinearLayout root with two Buttons, a ChipGroup, a
 * RecyclerView, a Toolbar and a TextView. Callers use inflate to create and bind the tree, or bind
 * to wrap a tree they already have; both paths end in one bind call that looks up the six views in
 * field order. A missing view raises NullPointerException with its resource name, so a returned
 * binding never has a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.brivetor.xtreamplayer.R;

public final class ActivityTouchManageCategoriesBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, the type bind casts rootView to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHideAll;

  @NonNull
  public final Button btnShowAll;

  @NonNull
  public final ChipGroup chipGroupProviders;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGroupLabel;

  private ActivityTouchManageCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHideAll, @NonNull Button btnShowAll, @NonNull ChipGroup chipGroupProviders,
      @NonNull RecyclerView rvCategories, @NonNull Toolbar toolbar,
      @NonNull TextView tvGroupLabel) {
    this.rootView = rootView;
    this.btnHideAll = btnHideAll;
    this.btnShowAll = btnShowAll;
    this.chipGroupProviders = chipGroupProviders;
    this.rvCategories = rvCategories;
    this.toolbar = toolbar;
    this.tvGroupLabel = tvGroupLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchManageCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchManageCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params to the root while keeping
    // the root as the return value; addView runs only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_touch_manage_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchManageCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with both btnHideAll and toolbar missing, the message
    // names btnHideAll, the first one checked.
    missingId: {
      id = R.id.btnHideAll;
      Button btnHideAll = ViewBindings.findChildViewById(rootView, id);
      if (btnHideAll == null) {
        break missingId;
      }

      id = R.id.btnShowAll;
      Button btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.chipGroupProviders;
      ChipGroup chipGroupProviders = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupProviders == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGroupLabel;
      TextView tvGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLabel == null) {
        break missingId;
      }

      return new ActivityTouchManageCategoriesBinding((LinearLayout) rootView, btnHideAll,
          btnShowAll, chipGroupProviders, rvCategories, toolbar, tvGroupLabel);
    }
    // id here is the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
