/*
 * Holds the views of the activity_splash layout: its FrameLayout root, a ProgressBar and a
 * VideoView. Both inflate overloads inflate that layout and hand its top view to bind, which finds
 * each child by ID and throws NullPointerException naming the first one missing.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar splashSpinner;

  @NonNull
  public final VideoView splashVideo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar splashSpinner, @NonNull VideoView splashVideo) {
    this.rootView = rootView;
    this.splashSpinner = splashSpinner;
    this.splashVideo = splashVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own FrameLayout
    // rather than parent, while parent still supplies layout params; attachToParent true needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID most recently looked up, so a break reports the first view not found,
    // checked in the order splashSpinner then splashVideo.
    missingId: {
      id = R.id.splashSpinner;
      ProgressBar splashSpinner = ViewBindings.findChildViewById(rootView, id);
      if (splashSpinner == null) {
        break missingId;
      }

      id = R.id.splashVideo;
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, splashSpinner, splashVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
