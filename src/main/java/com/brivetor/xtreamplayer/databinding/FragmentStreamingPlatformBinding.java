/*
 * Binds the streaming platform screen layout. It gives typed access to a header area (back button,
 * logo, logo spinner, name and a scrim) and to the content area (tabs, grid, count, empty message
 * and a loading indicator). Instances come from inflate, which builds the tree and calls bind, or
 * from bind on an existing tree. bind requires all eleven child views in a fixed order and fails
 * on the first one missing. platformContent is not looked up; it is the root itself, so it and
 * rootView hold the same object.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brivetor.xtreamplayer.R;

public final class FragmentStreamingPlatformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final RecyclerView contentGrid;

  @NonNull
  public final TabLayout contentTabs;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * Declared as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View headerScrim;

  /**
   * loadingIndicator and logoLoadingSpinner are separate IDs, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ProgressBar logoLoadingSpinner;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout platformContent;

  @NonNull
  public final ImageView platformLogo;

  @NonNull
  public final TextView platformName;

  private FragmentStreamingPlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView contentCount, @NonNull RecyclerView contentGrid,
      @NonNull TabLayout contentTabs, @NonNull TextView emptyMessage,
      @NonNull FrameLayout headerContainer, @NonNull View headerScrim,
      @NonNull ProgressBar loadingIndicator, @NonNull ProgressBar logoLoadingSpinner,
      @NonNull ConstraintLayout platformContent, @NonNull ImageView platformLogo,
      @NonNull TextView platformName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentCount = contentCount;
    this.contentGrid = contentGrid;
    this.contentTabs = contentTabs;
    this.emptyMessage = emptyMessage;
    this.headerContainer = headerContainer;
    this.headerScrim = headerScrim;
    this.loadingIndicator = loadingIndicator;
    this.logoLoadingSpinner = logoLoadingSpinner;
    this.platformContent = platformContent;
    this.platformLogo = platformLogo;
    this.platformName = platformName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamingPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamingPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout's root, not parent. parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_streaming_platform, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamingPlatformBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failure exit. On a null lookup the break skips the constructor, and id still holds the ID of
    // the lookup that failed. For example, a tree lacking contentTabs passes the three checks
    // before it and the message names contentTabs.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.contentGrid;
      RecyclerView contentGrid = ViewBindings.findChildViewById(rootView, id);
      if (contentGrid == null) {
        break missingId;
      }

      id = R.id.contentTabs;
      // TabLayout comes from the Material components library. A view with this ID of another class
      // fails with ClassCastException rather than the missing-view error.
      TabLayout contentTabs = ViewBindings.findChildViewById(rootView, id);
      if (contentTabs == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerScrim;
      View headerScrim = ViewBindings.findChildViewById(rootView, id);
      if (headerScrim == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.logoLoadingSpinner;
      ProgressBar logoLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingSpinner == null) {
        break missingId;
      }

      // id is not updated here because this step cannot fail. The platformLogo step sets id again
      // before it can break.
      ConstraintLayout platformContent = (ConstraintLayout) rootView;

      id = R.id.platformLogo;
      ImageView platformLogo = ViewBindings.findChildViewById(rootView, id);
      if (platformLogo == null) {
        break missingId;
      }

      id = R.id.platformName;
      TextView platformName = ViewBindings.findChildViewById(rootView, id);
      if (platformName == null) {
        break missingId;
      }

      // Both the rootView and platformContent arguments are the same cast root, so a
      // non-ConstraintLayout root throws ClassCastException here.
      return new FragmentStreamingPlatformBinding((ConstraintLayout) rootView, btnBack, contentCount,
          contentGrid, contentTabs, emptyMessage, headerContainer, headerScrim, loadingIndicator,
          logoLoadingSpinner, platformContent, platformLogo, platformName);
    }
    // Resolves the failing ID left in id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
