/*
 * Binds the installed-apps layout, exposing a ProgressBar and a RecyclerView under a FrameLayout
 * root. inflate builds the view tree and passes it to bind. bind looks up each child by id and
 * either returns the filled binding or throws an error naming the first view it could not find.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentInstalledAppsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar appsLoadingSpinner;

  @NonNull
  public final RecyclerView appsRecyclerView;

  private FragmentInstalledAppsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar appsLoadingSpinner, @NonNull RecyclerView appsRecyclerView) {
    this.rootView = rootView;
    this.appsLoadingSpinner = appsLoadingSpinner;
    this.appsRecyclerView = appsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstalledAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstalledAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. The flag is applied by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_installed_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstalledAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order, so if both views are missing the error names appsLoadingSpinner,
    // the first one checked.
    missingId: {
      id = R.id.appsLoadingSpinner;
      ProgressBar appsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (appsLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.appsRecyclerView;
      RecyclerView appsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appsRecyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other root
      // class, even after both lookups succeeded.
      return new FragmentInstalledAppsBinding((FrameLayout) rootView, appsLoadingSpinner,
          appsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
