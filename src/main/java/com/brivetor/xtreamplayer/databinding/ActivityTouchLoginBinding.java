/*
 * Holds the views of activity_touch_login under a ScrollView root: two ProgressBars, a
 * MaterialButton, two TextInputEditTexts, two TextInputLayouts, a LinearLayout and a TextView.
 * inflate produces the tree from the layout and passes its root to bind. bind looks up all nine
 * views by ID in field order and either builds an instance whose fields are all non-null or throws
 * NullPointerException naming the first ID absent. Each field is final and assigned once, so a
 * binding keeps referring to the view objects it was built with.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivetor.xtreamplayer.R;

public final class ActivityTouchLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar authCheckProgress;

  @NonNull
  public final MaterialButton btnSignIn;

  /**
   * editEmail and tilEmail are separate fields; bind only checks that each ID resolves to some
   * view under the root, not how the two are nested.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final LinearLayout loginFormRoot;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvError;

  private ActivityTouchLoginBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar authCheckProgress, @NonNull MaterialButton btnSignIn,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPassword,
      @NonNull LinearLayout loginFormRoot, @NonNull ProgressBar loginProgress,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.authCheckProgress = authCheckProgress;
    this.btnSignIn = btnSignIn;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.loginFormRoot = loginFormRoot;
    this.loginProgress = loginProgress;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touch_login, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly; with false,
    // parent is used only for layout params during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nine lookups, so after a break it names the failing
    // view; a layout lacking tvError, for example, passes eight checks and reports R.id.tvError.
    missingId: {
      id = R.id.authCheckProgress;
      ProgressBar authCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (authCheckProgress == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.loginFormRoot;
      LinearLayout loginFormRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginFormRoot == null) {
        break missingId;
      }

      id = R.id.loginProgress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other view type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityTouchLoginBinding((ScrollView) rootView, authCheckProgress, btnSignIn,
          editEmail, editPassword, loginFormRoot, loginProgress, tilEmail, tilPassword, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so it identifies the
    // missing ID rather than its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
