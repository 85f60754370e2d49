/*
 * Binds activity_touch_categories_order, whose LinearLayout root holds a Button, a ChipGroup, a
 * RecyclerView, a Toolbar and a TextView. Both inflate overloads end in bind, which checks the
 * five views in that order and either returns an instance with all of them set or throws
 * NullPointerException naming the first ID not found.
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

public final class ActivityTouchCategoriesOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ChipGroup chipGroupProviders;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHint;

  private ActivityTouchCategoriesOrderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull ChipGroup chipGroupProviders,
      @NonNull RecyclerView rvCategories, @NonNull Toolbar toolbar, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chipGroupProviders = chipGroupProviders;
    this.rvCategories = rvCategories;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchCategoriesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchCategoriesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root instead of
    // parent; attachment is then done by addView when requested.
    View root = inflater.inflate(R.layout.activity_touch_categories_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchCategoriesOrderBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the toolbar lookup returns null, control leaves this block with id ==
    // R.id.toolbar and the message names that entry; btnSave, chipGroupProviders and rvCategories
    // were found but are discarded.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityTouchCategoriesOrderBinding((LinearLayout) rootView, btnSave,
          chipGroupProviders, rvCategories, toolbar, tvHint);
    }
    // Only reached through a break above, so id has always been assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
