/*
 * Binds R.layout.item_quality_option, an ImageView and three TextViews under a LinearLayout root.
 * inflate creates the tree and calls bind, which finds each child by id in a fixed order and
 * returns them in a holder with final fields. If a child is absent, bind throws
 * NullPointerException naming the first missing id.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemQualityOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQualityCheck;

  @NonNull
  public final TextView tvQualityBitrate;

  @NonNull
  public final TextView tvQualityDescription;

  @NonNull
  public final TextView tvQualityLabel;

  private ItemQualityOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivQualityCheck, @NonNull TextView tvQualityBitrate,
      @NonNull TextView tvQualityDescription, @NonNull TextView tvQualityLabel) {
    this.rootView = rootView;
    this.ivQualityCheck = ivQualityCheck;
    this.tvQualityBitrate = tvQualityBitrate;
    this.tvQualityDescription = tvQualityDescription;
    this.tvQualityLabel = tvQualityLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, leaving the caller to add getRoot() to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below, and with
    // attachToParent true and a null parent it throws at addView.
    View root = inflater.inflate(R.layout.item_quality_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ivQualityCheck;
      // A view under this id of a class other than ImageView throws ClassCastException rather than
      // the missing-view exception.
      ImageView ivQualityCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQualityCheck == null) {
        break missingId;
      }

      // Lookup order is ivQualityCheck, tvQualityBitrate, tvQualityDescription, tvQualityLabel,
      // and it decides which name is reported when more than one is absent.
      id = R.id.tvQualityBitrate;
      TextView tvQualityBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQualityBitrate == null) {
        break missingId;
      }

      id = R.id.tvQualityDescription;
      TextView tvQualityDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQualityDescription == null) {
        break missingId;
      }

      id = R.id.tvQualityLabel;
      // Example: if only tvQualityLabel is missing, the first three lookups succeed and the
      // message names tvQualityLabel.
      TextView tvQualityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQualityLabel == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every child is found, so a root of another
      // class fails late, with ClassCastException.
      return new ItemQualityOptionBinding((LinearLayout) rootView, ivQualityCheck, tvQualityBitrate,
          tvQualityDescription, tvQualityLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
