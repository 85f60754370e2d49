/*
 * Binds the activity_touch_settings layout, whose root is a LinearLayout, to three typed view
 * references. inflate inflates the layout and passes its root to bind, which looks up the
 * container, scroll view and toolbar by ID and throws if any one is missing, so every field of a
 * constructed instance is non-null.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityTouchSettingsBinding {
  /**
   * Returned by both getRootLayout and getRoot, which differ only in declared type.
   */
  private final LinearLayout rootView;

  public final LinearLayout touchSettingsContainer;

  public final ScrollView touchSettingsScroll;

  public final Toolbar touchSettingsToolbar;

  private ActivityTouchSettingsBinding(LinearLayout rootView,
      LinearLayout touchSettingsContainer, ScrollView touchSettingsScroll,
      Toolbar touchSettingsToolbar) {
    this.rootView = rootView;
    this.touchSettingsContainer = touchSettingsContainer;
    this.touchSettingsScroll = touchSettingsScroll;
    this.touchSettingsToolbar = touchSettingsToolbar;
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ActivityTouchSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the layout is inflated without attaching so
   * root stays the layout's own root view.
   */
  public static ActivityTouchSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three views in the order container, scroll, toolbar; the first missing one names
   * the resource in the thrown exception. rootView must be a LinearLayout, or the cast at
   * construction fails.
   */
  public static ActivityTouchSettingsBinding bind(View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.touchSettingsContainer;
      LinearLayout touchSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (touchSettingsContainer == null) {
        break missingId;
      }

      id = R.id.touchSettingsScroll;
      ScrollView touchSettingsScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (touchSettingsScroll == null) {
        break missingId;
      }

      id = R.id.touchSettingsToolbar;
      Toolbar touchSettingsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (touchSettingsToolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new ActivityTouchSettingsBinding((LinearLayout) rootView, touchSettingsContainer,
          touchSettingsScroll, touchSettingsToolbar);
    }
    // Converts the failing numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
