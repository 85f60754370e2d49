/*
 * Gives typed access to the views of activity_supplemental_categories: two Buttons, two
 * RecyclerViews, a SwitchCompat, a LinearLayout and two TextViews under a ConstraintLayout root.
 * inflate builds the tree from the layout and delegates to bind, which resolves the eight views by
 * ID one after another and stops at the first miss with a NullPointerException carrying that ID's
 * resource name. An instance exists only once all eight have been found, so none of its fields is
 * null.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivitySupplementalCategoriesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDeselectAll;

  @NonNull
  public final Button btnSelectAll;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvCountries;

  @NonNull
  public final SwitchCompat switchGroupToggle;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentTitle;

  private ActivitySupplementalCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDeselectAll, @NonNull Button btnSelectAll,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvCountries,
      @NonNull SwitchCompat switchGroupToggle, @NonNull LinearLayout titleBar,
      @NonNull TextView tvContentCount, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnDeselectAll = btnDeselectAll;
    this.btnSelectAll = btnSelectAll;
    this.rvCategories = rvCategories;
    this.rvCountries = rvCountries;
    this.switchGroupToggle = switchGroupToggle;
    this.titleBar = titleBar;
    this.tvContentCount = tvContentCount;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplementalCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the layout is inflated without a parent, so layout
    // attributes on its root take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementalCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_supplemental_categories, parent, false);
    // parent must be non-null here because addView is called on it directly; the root is added
    // after inflation rather than by inflate itself, so the method can still return the layout's
    // own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementalCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.btnDeselectAll;
      Button btnDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.switchGroupToggle;
      SwitchCompat switchGroupToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupToggle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires rootView to be a
      // ConstraintLayout, otherwise ClassCastException is thrown.
      return new ActivitySupplementalCategoriesBinding((ConstraintLayout) rootView, btnDeselectAll,
          btnSelectAll, rvCategories, rvCountries, switchGroupToggle, titleBar, tvContentCount,
          tvContentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
