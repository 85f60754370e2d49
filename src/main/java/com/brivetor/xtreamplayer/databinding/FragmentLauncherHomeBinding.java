/*
 * Binds the launcher home layout, whose root is itself a NoAutoScrollScrollView that contains a
 * LinearLayout. inflate builds the tree and passes it to bind. bind finds the container by id,
 * takes the scroll view by casting the root, and throws an error naming the id if the container is
 * absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.launcher.NoAutoScrollScrollView;

public final class FragmentLauncherHomeBinding implements ViewBinding {
  @NonNull
  private final NoAutoScrollScrollView rootView;

  @NonNull
  public final LinearLayout providerCarouselsContainer;

  /**
   * This is the same object as rootView. The scroll view is the layout root, so bind gets it by
   * casting rather than by lookup, and it has no separate missing-view check.
   */
  @NonNull
  public final NoAutoScrollScrollView providerScrollView;

  private FragmentLauncherHomeBinding(@NonNull NoAutoScrollScrollView rootView,
      @NonNull LinearLayout providerCarouselsContainer,
      @NonNull NoAutoScrollScrollView providerScrollView) {
    this.rootView = rootView;
    this.providerCarouselsContainer = providerCarouselsContainer;
    this.providerScrollView = providerScrollView;
  }

  @Override
  @NonNull
  public NoAutoScrollScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLauncherHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_launcher_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Only the container is searched for, so R.id.providerCarouselsContainer is the only id a
    // missing-view error from this method can name.
    missingId: {
      id = R.id.providerCarouselsContainer;
      LinearLayout providerCarouselsContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerCarouselsContainer == null) {
        break missingId;
      }

      // Casting instead of searching leaves id unchanged. A root of another class throws
      // ClassCastException here rather than the missing-view NullPointerException.
      NoAutoScrollScrollView providerScrollView = (NoAutoScrollScrollView) rootView;

      return new FragmentLauncherHomeBinding((NoAutoScrollScrollView) rootView,
          providerCarouselsContainer, providerScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
