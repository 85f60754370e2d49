/*
 * Binds R.layout.item_provider_bar by looking up its one RecyclerView child and pairing it with
 * the FrameLayout root, or throwing NullPointerException that names rvProviders when that child is
 * absent.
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

public final class ItemProviderBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvProviders;

  private ItemProviderBarBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvProviders) {
    this.rootView = rootView;
    this.rvProviders = rvProviders;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProviderBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProviderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_provider_bar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProviderBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.rvProviders;
      RecyclerView rvProviders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProviders == null) {
        break missingId;
      }

      // The root is cast only here, after the child is found. A root that is not a FrameLayout
      // throws ClassCastException even when rvProviders exists.
      return new ItemProviderBarBinding((FrameLayout) rootView, rvProviders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
