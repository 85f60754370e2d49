/*
 * Wraps the activity_livetv_settings layout so callers reach its ten buttons and four switches
 * through typed final fields instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an existing view tree to
 * bind directly. bind resolves every required child by resource ID and either builds the binding
 * or throws, naming the first view it could not find. As a result, a binding object that exists
 * holds all fourteen views.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ActivityLivetvSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree. It must be a ConstraintLayout because bind casts rootView to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddProviderCategories;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCatchupOffsets;

  @NonNull
  public final Button btnCategoriesOrder;

  @NonNull
  public final Button btnChangePin;

  @NonNull
  public final Button btnEpgTimeshift;

  @NonNull
  public final Button btnLocationSettings;

  @NonNull
  public final Button btnManageCategories;

  @NonNull
  public final Button btnPlaybackSettings;

  @NonNull
  public final Button btnRefreshEpg;

  @NonNull
  public final Switch switchCustomPlaylist;

  @NonNull
  public final Switch switchManageChannels;

  @NonNull
  public final Switch switchPreviewPlayer;

  @NonNull
  public final Switch switchShowLogos;

  /**
   * Private, so bind is the only way to get an instance. It stores references and does no lookups
   * of its own, and bind passes its arguments in the same order as these parameters.
   */
  private ActivityLivetvSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddProviderCategories, @NonNull Button btnBack,
      @NonNull Button btnCatchupOffsets, @NonNull Button btnCategoriesOrder,
      @NonNull Button btnChangePin, @NonNull Button btnEpgTimeshift,
      @NonNull Button btnLocationSettings, @NonNull Button btnManageCategories,
      @NonNull Button btnPlaybackSettings, @NonNull Button btnRefreshEpg,
      @NonNull Switch switchCustomPlaylist, @NonNull Switch switchManageChannels,
      @NonNull Switch switchPreviewPlayer, @NonNull Switch switchShowLogos) {
    this.rootView = rootView;
    this.btnAddProviderCategories = btnAddProviderCategories;
    this.btnBack = btnBack;
    this.btnCatchupOffsets = btnCatchupOffsets;
    this.btnCategoriesOrder = btnCategoriesOrder;
    this.btnChangePin = btnChangePin;
    this.btnEpgTimeshift = btnEpgTimeshift;
    this.btnLocationSettings = btnLocationSettings;
    this.btnManageCategories = btnManageCategories;
    this.btnPlaybackSettings = btnPlaybackSettings;
    this.btnRefreshEpg = btnRefreshEpg;
    this.switchCustomPlaylist = switchCustomPlaylist;
    this.switchManageChannels = switchManageChannels;
    this.switchPreviewPlayer = switchPreviewPlayer;
    this.switchShowLogos = switchShowLogos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot resolve the root's layout parameters against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityLivetvSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. With true, LayoutInflater
   * would return the parent instead of the layout's root, and bind would search the wrong view.
   * Passing parent still lets the root's layout parameters be built for that container.
   */
  @NonNull
  public static ActivityLivetvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_livetv_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivetvSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnAddProviderCategories;
      Button btnAddProviderCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProviderCategories == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCatchupOffsets;
      Button btnCatchupOffsets = ViewBindings.findChildViewById(rootView, id);
      if (btnCatchupOffsets == null) {
        break missingId;
      }

      id = R.id.btnCategoriesOrder;
      Button btnCategoriesOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoriesOrder == null) {
        break missingId;
      }

      id = R.id.btnChangePin;
      Button btnChangePin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePin == null) {
        break missingId;
      }

      id = R.id.btnEpgTimeshift;
      Button btnEpgTimeshift = ViewBindings.findChildViewById(rootView, id);
      if (btnEpgTimeshift == null) {
        break missingId;
      }

      id = R.id.btnLocationSettings;
      Button btnLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationSettings == null) {
        break missingId;
      }

      id = R.id.btnManageCategories;
      Button btnManageCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnManageCategories == null) {
        break missingId;
      }

      id = R.id.btnPlaybackSettings;
      Button btnPlaybackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackSettings == null) {
        break missingId;
      }

      id = R.id.btnRefreshEpg;
      Button btnRefreshEpg = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshEpg == null) {
        break missingId;
      }

      id = R.id.switchCustomPlaylist;
      Switch switchCustomPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (switchCustomPlaylist == null) {
        break missingId;
      }

      id = R.id.switchManageChannels;
      Switch switchManageChannels = ViewBindings.findChildViewById(rootView, id);
      if (switchManageChannels == null) {
        break missingId;
      }

      id = R.id.switchPreviewPlayer;
      Switch switchPreviewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (switchPreviewPlayer == null) {
        break missingId;
      }

      id = R.id.switchShowLogos;
      Switch switchShowLogos = ViewBindings.findChildViewById(rootView, id);
      if (switchShowLogos == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityLivetvSettingsBinding((ConstraintLayout) rootView,
          btnAddProviderCategories, btnBack, btnCatchupOffsets, btnCategoriesOrder, btnChangePin,
          btnEpgTimeshift, btnLocationSettings, btnManageCategories, btnPlaybackSettings,
          btnRefreshEpg, switchCustomPlaylist, switchManageChannels, switchPreviewPlayer,
          switchShowLogos);
    }
    // Turns the numeric ID back into its resource name, of the form package:id/entry, for example
    // ending in id/btnBack. The exception message then names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
