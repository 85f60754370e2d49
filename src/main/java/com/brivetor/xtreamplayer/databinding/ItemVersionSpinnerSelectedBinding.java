/*
 * Inflates the item_version_spinner_selected layout and keeps typed references to its two
 * TextViews under a RelativeLayout root. The ids match those bound by
 * ItemVersionSpinnerDropdownBinding, but here they are looked up in this layout. Each inflate
 * overload hands the new tree to bind, which builds the binding only when both views are found.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemVersionSpinnerSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVersionLanguage;

  @NonNull
  public final TextView tvVersionQualityBadge;

  private ItemVersionSpinnerSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvVersionLanguage, @NonNull TextView tvVersionQualityBadge) {
    this.rootView = rootView;
    this.tvVersionLanguage = tvVersionLanguage;
    this.tvVersionQualityBadge = tvVersionQualityBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_version_spinner_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionSpinnerSelectedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // On a null lookup the break skips the return and id names the missing view. A layout without
    // tvVersionLanguage fails on the first check and reports it.
    missingId: {
      id = R.id.tvVersionLanguage;
      TextView tvVersionLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionLanguage == null) {
        break missingId;
      }

      id = R.id.tvVersionQualityBadge;
      TextView tvVersionQualityBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionQualityBadge == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new ItemVersionSpinnerSelectedBinding((RelativeLayout) rootView, tvVersionLanguage,
          tvVersionQualityBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
