/*
 * Binds the accessibility settings layout to typed fields. Either inflate overload builds the tree
 * from R.layout.activity_accessibility and passes its root to bind. bind finds four required
 * children by id in a fixed order and hands them, with the root, to the private constructor. A
 * missing child stops binding with an exception that names its id.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityAccessibilityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView categoryFontSize;

  @NonNull
  public final LinearLayout rowSubtitlesDefault;

  @NonNull
  public final Switch switchSubtitlesDefault;

  /**
   * Private, so an instance exists only once bind has found every view; that is what keeps each
   * field non-null.
   */
  private ActivityAccessibilityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull TextView categoryFontSize, @NonNull LinearLayout rowSubtitlesDefault,
      @NonNull Switch switchSubtitlesDefault) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.categoryFontSize = categoryFontSize;
    this.rowSubtitlesDefault = rowSubtitlesDefault;
    this.switchSubtitlesDefault = switchSubtitlesDefault;
  }

  /**
   * Same object as getRoot_2, typed as View for callers that need nothing more.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached, with parent only supplying its layout parameters, and is
   * added afterwards if attachToParent is true. That case needs a non-null parent, since addView
   * is called on it directly.
   */
  @NonNull
  public static ActivityAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessibilityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.categoryFontSize;
      TextView categoryFontSize = ViewBindings.findChildViewById(rootView, id);
      if (categoryFontSize == null) {
        break missingId;
      }

      id = R.id.rowSubtitlesDefault;
      LinearLayout rowSubtitlesDefault = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitlesDefault == null) {
        break missingId;
      }

      id = R.id.switchSubtitlesDefault;
      Switch switchSubtitlesDefault = ViewBindings.findChildViewById(rootView, id);
      if (switchSubtitlesDefault == null) {
        break missingId;
      }

      return new ActivityAccessibilityBinding((ConstraintLayout) rootView, btnBack, categoryFontSize,
          rowSubtitlesDefault, switchSubtitlesDefault);
    }
    // Reached only through a break, with id set to the first view not found; a tree lacking
    // switchSubtitlesDefault yields a message ending in id/switchSubtitlesDefault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
