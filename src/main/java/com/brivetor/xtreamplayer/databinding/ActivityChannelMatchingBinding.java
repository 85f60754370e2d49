/*
 * Binds the channel matching screen, whose root is a FrameLayout, exposing a ProgressBar and three
 * TextViews. inflate builds R.layout.activity_channel_matching, and bind resolves the four
 * children in order. All four must exist, or an exception names the first that does not.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityChannelMatchingBinding {
  /**
   * Held as a FrameLayout, the type bind casts the root to; getRoot_2 returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMatchingTitle;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvStatus;

  /**
   * Reached only from bind, once progressBar and the three text views are all non-null.
   */
  private ActivityChannelMatchingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvMatchingTitle,
      @NonNull TextView tvPercent, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvMatchingTitle = tvMatchingTitle;
    this.tvPercent = tvPercent;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached regardless of attachToParent; passing true with a null parent
   * makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityChannelMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelMatchingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvMatchingTitle;
      TextView tvMatchingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingTitle == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException after every
      // lookup has succeeded.
      return new ActivityChannelMatchingBinding((FrameLayout) rootView, progressBar,
          tvMatchingTitle, tvPercent, tvStatus);
    }
    // Example: a tree without tvPercent gets past progressBar and tvMatchingTitle, then reports
    // id/tvPercent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
