/*
 * Binds the settings screen: a sidebar, a title bar with a content title, and a scroll view around
 * a content container. Both inflate overloads send the inflated root into bind. bind resolves the
 * five views by id, in the order of the fields. It throws a NullPointerException naming the first
 * missing view; otherwise it returns a holder whose root must be a ConstraintLayout.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class ActivitySettingsBinding {
  /**
   * The view that bind received, cast to ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout settingsContentContainer;

  @NonNull
  public final ScrollView settingsContentScroll;

  @NonNull
  public final LinearLayout settingsSidebar;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvContentTitle;

  /**
   * Private; bind is its only caller, and calls it only after all five lookups have succeeded.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout settingsContentContainer,
      @NonNull ScrollView settingsContentScroll, @NonNull LinearLayout settingsSidebar,
      @NonNull LinearLayout titleBar, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.settingsContentContainer = settingsContentContainer;
    this.settingsContentScroll = settingsContentScroll;
    this.settingsSidebar = settingsSidebar;
    this.titleBar = titleBar;
    this.tvContentTitle = tvContentTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind rather than the
    // parent. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true value needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Check order decides the reported id: if both settingsSidebar and titleBar are missing, the
    // error names settingsSidebar.
    missingId: {
      id = R.id.settingsContentContainer;
      LinearLayout settingsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContentContainer == null) {
        break missingId;
      }

      id = R.id.settingsContentScroll;
      ScrollView settingsContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (settingsContentScroll == null) {
        break missingId;
      }

      id = R.id.settingsSidebar;
      LinearLayout settingsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSidebar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even when all five
      // views were found.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsContentContainer,
          settingsContentScroll, settingsSidebar, titleBar, tvContentTitle);
    }
    // getResourceName turns the failing id into package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
