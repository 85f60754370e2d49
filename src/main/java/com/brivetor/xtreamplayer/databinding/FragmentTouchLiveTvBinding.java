/*
 * Gives typed, final access to the fifteen required views of the live-TV touch layout, so screen
 * code reads fields instead of repeating lookups. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so any instance that exists has every field set. The
 * views form three groups: a preview area (player, container, touch blocker, fullscreen button,
 * channel name), a set of fs-prefixed overlay controls, and the provider spinner, category chips
 * and channel list. The object holds only these references and never reassigns them.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.brivetor.xtreamplayer.R;

public final class FragmentTouchLiveTvBinding {

  /**
   * Kept private and reached through getRoot or getRootLayout; bind casts the view it receives to
   * LinearLayout before it lands here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup categoryChips;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final ImageButton fsBtnBack;

  @NonNull
  public final ImageButton fsBtnSettings;

  @NonNull
  public final LinearLayout fsChannelInfo;

  @NonNull
  public final TextView fsChannelName;

  @NonNull
  public final FrameLayout fsControlsOverlay;

  @NonNull
  public final TextView fsProgramName;

  @NonNull
  public final ImageButton previewBtnFullscreen;

  @NonNull
  public final TextView previewChannelName;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final PlayerView previewPlayer;

  @NonNull
  public final View previewTouchBlocker;

  @NonNull
  public final Spinner providerSpinner;

  @NonNull
  public final RecyclerView rvChannels;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null; it
   * stores references and checks nothing itself.
   */
  private FragmentTouchLiveTvBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup categoryChips, @NonNull HorizontalScrollView chipScroll,
      @NonNull ImageButton fsBtnBack, @NonNull ImageButton fsBtnSettings,
      @NonNull LinearLayout fsChannelInfo, @NonNull TextView fsChannelName,
      @NonNull FrameLayout fsControlsOverlay, @NonNull TextView fsProgramName,
      @NonNull ImageButton previewBtnFullscreen, @NonNull TextView previewChannelName,
      @NonNull FrameLayout previewContainer, @NonNull PlayerView previewPlayer,
      @NonNull View previewTouchBlocker, @NonNull Spinner providerSpinner,
      @NonNull RecyclerView rvChannels) {
    this.rootView = rootView;
    this.categoryChips = categoryChips;
    this.chipScroll = chipScroll;
    this.fsBtnBack = fsBtnBack;
    this.fsBtnSettings = fsBtnSettings;
    this.fsChannelInfo = fsChannelInfo;
    this.fsChannelName = fsChannelName;
    this.fsControlsOverlay = fsControlsOverlay;
    this.fsProgramName = fsProgramName;
    this.previewBtnFullscreen = previewBtnFullscreen;
    this.previewChannelName = previewChannelName;
    this.previewContainer = previewContainer;
    this.previewPlayer = previewPlayer;
    this.previewTouchBlocker = previewTouchBlocker;
    this.providerSpinner = providerSpinner;
    this.rvChannels = rvChannels;
  }

  /**
   * Same object as getRootLayout, widened to View for callers that only attach or detach the
   * layout.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element are ignored, so the root
   * has no LayoutParams until a container gives it some.
   */
  @NonNull
  public static FragmentTouchLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still builds LayoutParams for the root from those
    // attributes, and makes inflate return the layout root rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.fragment_touch_live_tv, parent, false);
    // Adding happens before bind runs, so when a required view is missing the root is already
    // inside parent at the moment bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fifteen ids in field order and returns a binding only if all are found. A view
   * that exists but has the wrong class fails its cast with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static FragmentTouchLiveTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so at a break it still holds the id that came back null;
    // the block's last statement returns, so reaching the lines after it always means a break
    // fired.
    missingId: {
      id = R.id.categoryChips;
      ChipGroup categoryChips = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (categoryChips == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.fsBtnBack;
      ImageButton fsBtnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fsBtnBack == null) {
        break missingId;
      }

      id = R.id.fsBtnSettings;
      ImageButton fsBtnSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fsBtnSettings == null) {
        break missingId;
      }

      id = R.id.fsChannelInfo;
      LinearLayout fsChannelInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fsChannelInfo == null) {
        break missingId;
      }

      id = R.id.fsChannelName;
      TextView fsChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fsChannelName == null) {
        break missingId;
      }

      id = R.id.fsControlsOverlay;
      FrameLayout fsControlsOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fsControlsOverlay == null) {
        break missingId;
      }

      id = R.id.fsProgramName;
      TextView fsProgramName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fsProgramName == null) {
        break missingId;
      }

      id = R.id.previewBtnFullscreen;
      ImageButton previewBtnFullscreen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (previewBtnFullscreen == null) {
        break missingId;
      }

      id = R.id.previewChannelName;
      TextView previewChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previewChannelName == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewPlayer;
      PlayerView previewPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.previewTouchBlocker;
      // No cast here, because the field is a plain View and any widget carrying this id is
      // accepted.
      View previewTouchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (previewTouchBlocker == null) {
        break missingId;
      }

      id = R.id.providerSpinner;
      Spinner providerSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (providerSpinner == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // surfaces as ClassCastException, not as a missing id.
      return new FragmentTouchLiveTvBinding((LinearLayout) rootView, categoryChips, chipScroll,
          fsBtnBack, fsBtnSettings, fsChannelInfo, fsChannelName, fsControlsOverlay,
          fsProgramName, previewBtnFullscreen, previewChannelName, previewContainer,
          previewPlayer, previewTouchBlocker, providerSpinner, rvChannels);
    }
    // Example: if fsBtnBack and rvChannels are both absent, the walk stops at fsBtnBack, which is
    // checked third, and only a name of the form package:id/fsBtnBack reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
