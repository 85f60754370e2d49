/*
 * Binds the quality popup layout, a LinearLayout root with one RecyclerView child, and keeps typed
 * references to both. Every inflate call ends in bind, which throws NullPointerException if the
 * list cannot be found.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link LinearLayout} view named {@code @layout/popup_quality}. */
public final class PopupQualityBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQualityItems;

  private PopupQualityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvQualityItems) {
    this.rootView = rootView;
    this.rvQualityItems = rvQualityItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done explicitly below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQualityBinding bind(@NonNull View rootView) {
    // id is set before the search so the error path after the block can turn it into a resource
    // name.
    int id;
    missingId: {
      id = R.id.rvQualityItems;
      RecyclerView rvQualityItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvQualityItems == null) {
        break missingId;
      }

      // The RecyclerView is found before the root is cast, so a missing child is reported even
      // when the root type is also wrong.
      return new PopupQualityBinding((LinearLayout) rootView, rvQualityItems);
    }
    // The message reads "Missing required view with ID: com.brivetor.xtreamplayer:id/rvQualityItems".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
