/*
 * Gives the edit profile screen typed access to twelve required views. They include header,
 * content and bottom LinearLayouts, a Material TextInputEditText, an avatar RecyclerView and a
 * ProgressBar. Either inflate overload builds R.layout.activity_edit_profile and delegates to
 * bind. bind resolves the twelve ids in the same order as the fields are declared and calls the
 * private constructor only when all are present.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.brivetor.xtreamplayer.R;

public final class ActivityEditProfileBinding {
  /**
   * Root typed as ConstraintLayout; the cast in bind enforces this, and getRoot_2 returns it
   * without widening.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout contentArea;

  /**
   * Typed as the Material TextInputEditText subclass, so callers can use it wherever an EditText
   * is expected.
   */
  @NonNull
  public final TextInputEditText editProfileName;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final ImageView imgCurrentAvatar;

  @NonNull
  public final LinearLayout kidsToggleRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAvatars;

  @NonNull
  public final TextView tvKidsStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Thirteen parameters, passed positionally from bind. Several share a type (four LinearLayouts,
   * two Buttons, two TextViews), so swapped arguments would still compile and bind the wrong view.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull Button btnCancel, @NonNull Button btnSave,
      @NonNull LinearLayout contentArea, @NonNull TextInputEditText editProfileName,
      @NonNull LinearLayout headerBar, @NonNull ImageView imgCurrentAvatar,
      @NonNull LinearLayout kidsToggleRow, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerAvatars, @NonNull TextView tvKidsStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.contentArea = contentArea;
    this.editProfileName = editProfileName;
    this.headerBar = headerBar;
    this.imgCurrentAvatar = imgCurrentAvatar;
    this.kidsToggleRow = kidsToggleRow;
    this.progressBar = progressBar;
    this.recyclerAvatars = recyclerAvatars;
    this.tvKidsStatus = tvKidsStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root widened to View; getRoot_2 is the ConstraintLayout-typed form of the same
   * object.
   */
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  /**
   * No parent: the root gets no layout parameters from a container and is left detached for the
   * caller to place.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with attach false and added by addView only when attachToParent is true.
   * A true flag with a null parent throws a NullPointerException at that call.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in field order; each null result breaks out at once, so only the first
   * absent id can ever be reported.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.contentArea;
      LinearLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.editProfileName;
      TextInputEditText editProfileName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.imgCurrentAvatar;
      ImageView imgCurrentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentAvatar == null) {
        break missingId;
      }

      id = R.id.kidsToggleRow;
      LinearLayout kidsToggleRow = ViewBindings.findChildViewById(rootView, id);
      if (kidsToggleRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerAvatars;
      RecyclerView recyclerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAvatars == null) {
        break missingId;
      }

      id = R.id.tvKidsStatus;
      TextView tvKidsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve views are known non-null here; the cast then requires the root itself to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, bottomBar, btnCancel,
          btnSave, contentArea, editProfileName, headerBar, imgCurrentAvatar, kidsToggleRow,
          progressBar, recyclerAvatars, tvKidsStatus, tvTitle);
    }
    // For example, if kidsToggleRow and tvTitle are both missing, the first seven lookups succeed,
    // the eighth breaks, and the message names id/kidsToggleRow only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
