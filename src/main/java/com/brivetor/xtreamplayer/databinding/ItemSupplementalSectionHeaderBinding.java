/*
 * Gives typed access to the item_supplemental_section_header layout: a LinearLayout root holding
 * three TextViews for an expand arrow, a section count and a header title. Both inflate overloads
 * end in bind, which looks each one up by id in a fixed order and throws on the first missing one,
 * so a returned instance always holds all four references.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemSupplementalSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three children are TextViews; a layout view of another type under any of these ids makes
   * the cast in bind throw ClassCastException.
   */
  @NonNull
  public final TextView tvExpandArrow;

  @NonNull
  public final TextView tvSectionCount;

  @NonNull
  public final TextView tvSectionHeader;

  private ItemSupplementalSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExpandArrow, @NonNull TextView tvSectionCount,
      @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.tvExpandArrow = tvExpandArrow;
    this.tvSectionCount = tvSectionCount;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupplementalSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupplementalSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; attachToParent true then calls
    // addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.item_supplemental_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupplementalSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow, count, header; for example, if only tvSectionCount is missing, id holds
    // it at the break and tvSectionHeader is never searched.
    missingId: {
      id = R.id.tvExpandArrow;
      TextView tvExpandArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpandArrow == null) {
        break missingId;
      }

      id = R.id.tvSectionCount;
      TextView tvSectionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionCount == null) {
        break missingId;
      }

      id = R.id.tvSectionHeader;
      TextView tvSectionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeader == null) {
        break missingId;
      }

      return new ItemSupplementalSectionHeaderBinding((LinearLayout) rootView, tvExpandArrow,
          tvSectionCount, tvSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
