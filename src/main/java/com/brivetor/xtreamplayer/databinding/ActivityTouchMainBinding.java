/*
 * Wraps activity_touch_main: a ConstraintLayout root with a BottomNavigationView, an ImageButton
 * and a FrameLayout. inflate creates the layout and calls bind, which finds these three by ID and
 * throws NullPointerException naming the first missing one, so a returned instance has all fields
 * set.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivetor.xtreamplayer.R;

public final class ActivityTouchMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final FrameLayout touchFragmentContainer;

  /**
   * Reached only from bind, once bottomNav, btnSettings and touchFragmentContainer have all been
   * found.
   */
  private ActivityTouchMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnSettings,
      @NonNull FrameLayout touchFragmentContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnSettings = btnSettings;
    this.touchFragmentContainer = touchFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, not parent; attaching happens
    // through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_touch_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchMainBinding bind(@NonNull View rootView) {
    int id;
    // If bottomNav is missing, the block is left at once with id == R.id.bottomNav, and later IDs
    // are not looked up.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.touchFragmentContainer;
      FrameLayout touchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (touchFragmentContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new ActivityTouchMainBinding((ConstraintLayout) rootView, bottomNav, btnSettings,
          touchFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
