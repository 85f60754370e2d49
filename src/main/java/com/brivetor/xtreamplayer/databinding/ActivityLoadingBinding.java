/*
 * Gives typed access to the views of the activity_loading layout: an ImageView, a ProgressBar,
 * five TextViews, a plain View and a FrameLayout child, all under a FrameLayout root. The inflate
 * overloads build the tree and hand its root to bind. bind resolves each of the nine children by
 * ID and throws on the first one that is absent, so every field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout, the type bind casts to. progressContainer is a separate
   * FrameLayout inside it, not this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final TextView loadingPercent;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Declared as plain View, so any view class placed under this ID in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View loadingPulse;

  @NonNull
  public final TextView loadingQuote;

  @NonNull
  public final TextView loadingStatus;

  @NonNull
  public final TextView playlistNameLabel;

  @NonNull
  public final TextView playlistTotalsLabel;

  @NonNull
  public final FrameLayout progressContainer;

  private ActivityLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadingLogo,
      @NonNull TextView loadingPercent, @NonNull ProgressBar loadingProgress,
      @NonNull View loadingPulse, @NonNull TextView loadingQuote, @NonNull TextView loadingStatus,
      @NonNull TextView playlistNameLabel, @NonNull TextView playlistTotalsLabel,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.loadingLogo = loadingLogo;
    this.loadingPercent = loadingPercent;
    this.loadingProgress = loadingProgress;
    this.loadingPulse = loadingPulse;
    this.loadingQuote = loadingQuote;
    this.loadingStatus = loadingStatus;
    this.playlistNameLabel = playlistNameLabel;
    this.playlistTotalsLabel = playlistTotalsLabel;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root, not the parent, is returned and
    // bound. Attaching is done afterwards, and only when a non-null parent is supplied with
    // attachToParent true.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up in declaration order, from loadingLogo through progressContainer. For example,
   * if loadingLogo and loadingStatus are both absent, the message names only loadingLogo.
   */
  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.loadingLogo;
      ImageView loadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = R.id.loadingPercent;
      TextView loadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (loadingPercent == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingPulse;
      View loadingPulse = ViewBindings.findChildViewById(rootView, id);
      if (loadingPulse == null) {
        break missingId;
      }

      id = R.id.loadingQuote;
      TextView loadingQuote = ViewBindings.findChildViewById(rootView, id);
      if (loadingQuote == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      TextView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.playlistNameLabel;
      TextView playlistNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistNameLabel == null) {
        break missingId;
      }

      id = R.id.playlistTotalsLabel;
      TextView playlistTotalsLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistTotalsLabel == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityLoadingBinding((FrameLayout) rootView, loadingLogo, loadingPercent,
          loadingProgress, loadingPulse, loadingQuote, loadingStatus, playlistNameLabel,
          playlistTotalsLabel, progressContainer);
    }
    // getResourceName turns the failing ID into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
