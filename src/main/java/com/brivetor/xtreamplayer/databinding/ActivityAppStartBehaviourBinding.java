/*
 * Wires the app start behaviour screen's back button, two LinearLayout rows and two Switches to
 * final fields. inflate builds R.layout.activity_app_start_behaviour, and bind resolves the five
 * children in declaration order. It passes them to the private constructor only when all exist.
 * The resulting instance never changes afterwards; toggling a switch changes the view, not the
 * binding.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityAppStartBehaviourBinding {
  /**
   * Private root of the bound tree, exposed through getRoot as a View and through getRoot_2 as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout rowLaunchLiveTv;

  @NonNull
  public final LinearLayout rowLauncherMode;

  @NonNull
  public final Switch switchLaunchLiveTv;

  @NonNull
  public final Switch switchLauncherMode;

  /**
   * Takes views already checked non-null by bind. The row layouts and switches are stored as
   * separate fields, so a switch is reachable without searching inside its row.
   */
  private ActivityAppStartBehaviourBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull LinearLayout rowLaunchLiveTv,
      @NonNull LinearLayout rowLauncherMode, @NonNull Switch switchLaunchLiveTv,
      @NonNull Switch switchLauncherMode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rowLaunchLiveTv = rowLaunchLiveTv;
    this.rowLauncherMode = rowLauncherMode;
    this.switchLaunchLiveTv = switchLaunchLiveTv;
    this.switchLauncherMode = switchLauncherMode;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityAppStartBehaviourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStartBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_start_behaviour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is looked up with ViewBindings.findChildViewById, which searches the descendants of
   * rootView. The ids are checked in the order the fields are declared.
   */
  @NonNull
  public static ActivityAppStartBehaviourBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rowLaunchLiveTv;
      LinearLayout rowLaunchLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (rowLaunchLiveTv == null) {
        break missingId;
      }

      id = R.id.rowLauncherMode;
      LinearLayout rowLauncherMode = ViewBindings.findChildViewById(rootView, id);
      if (rowLauncherMode == null) {
        break missingId;
      }

      id = R.id.switchLaunchLiveTv;
      Switch switchLaunchLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (switchLaunchLiveTv == null) {
        break missingId;
      }

      id = R.id.switchLauncherMode;
      Switch switchLauncherMode = ViewBindings.findChildViewById(rootView, id);
      if (switchLauncherMode == null) {
        break missingId;
      }

      return new ActivityAppStartBehaviourBinding((ConstraintLayout) rootView, btnBack,
          rowLaunchLiveTv, rowLauncherMode, switchLaunchLiveTv, switchLauncherMode);
    }
    // For example, a layout whose switchLaunchLiveTv is missing passes the first three lookups and
    // reports id/switchLaunchLiveTv, even if switchLauncherMode is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
