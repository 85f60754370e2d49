/*
 * Binds the touch home layout, a FrameLayout root holding a hero list and a loading overlay, to
 * typed references. inflate builds the tree and passes it to bind, which requires both child views
 * and throws naming the missing one.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentTouchHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView heroRecycler;

  /**
   * Typed FrameLayout, so the view with this ID must be a FrameLayout, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  private FragmentTouchHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView heroRecycler, @NonNull FrameLayout loadingOverlay) {
    this.rootView = rootView;
    this.heroRecycler = heroRecycler;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below so bind receives this layout's root
    // instead of parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_touch_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // heroRecycler is checked first, so if both views are missing, the message names heroRecycler.
    missingId: {
      id = R.id.heroRecycler;
      RecyclerView heroRecycler = ViewBindings.findChildViewById(rootView, id);
      if (heroRecycler == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      return new FragmentTouchHomeBinding((FrameLayout) rootView, heroRecycler, loadingOverlay);
    }
    // Reached only after a break. It turns the ID left in id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
