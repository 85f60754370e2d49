/*
 * Binds the activity_login layout, whose twenty-four typed views cover three MaterialCardViews,
 * six MaterialButtons, five TextInputEditText fields, two ProgressBars, two ImageViews, a
 * LinearLayout, a Spinner and four TextViews. The two inflate overloads build the tree and pass
 * its root to bind. bind looks up each view by ID in a fixed order and either constructs the
 * binding or throws, naming the first absent view. Every field is final and set once in the
 * private constructor, so a binding never holds a null view.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.brivetor.xtreamplayer.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, the type bind casts the given root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns its result through an unchecked generic type. If the view at this ID
   * is not a MaterialCardView, bind fails with ClassCastException at the assignment rather than
   * returning null.
   */
  @NonNull
  public final MaterialCardView accountLoginCard;

  @NonNull
  public final ProgressBar accountProgressBar;

  /**
   * The six MaterialButton fields each map to their own ID in the layout. The binding only holds
   * references, so listeners and state live on the views themselves.
   */
  @NonNull
  public final MaterialButton btnAccountLogin;

  @NonNull
  public final MaterialButton btnBackToQR;

  @NonNull
  public final MaterialButton btnBackToQRFromAccount;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnSaveCountry;

  @NonNull
  public final MaterialButton btnShowAccountLogin;

  @NonNull
  public final MaterialCardView countrySelectionCard;

  /**
   * The binding stores the input views, not their text. Text typed later is read from these views
   * at the time it is needed.
   */
  @NonNull
  public final TextInputEditText editAccountEmail;

  @NonNull
  public final TextInputEditText editAccountPassword;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editServerUrl;

  @NonNull
  public final TextInputEditText editUsername;

  @NonNull
  public final ImageView logoMain;

  @NonNull
  public final MaterialCardView manualLoginCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout qrView;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final TextView tvAccountError;

  @NonNull
  public final TextView tvActivationUrl;

  @NonNull
  public final TextView tvDeviceCode;

  @NonNull
  public final TextView tvError;

  /**
   * Takes the root plus twenty-four views, in the same order bind passes them. Adding a view to
   * the layout means changing the fields, this parameter list, the assignments and the call in
   * bind together.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView accountLoginCard, @NonNull ProgressBar accountProgressBar,
      @NonNull MaterialButton btnAccountLogin, @NonNull MaterialButton btnBackToQR,
      @NonNull MaterialButton btnBackToQRFromAccount, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnSaveCountry, @NonNull MaterialButton btnShowAccountLogin,
      @NonNull MaterialCardView countrySelectionCard, @NonNull TextInputEditText editAccountEmail,
      @NonNull TextInputEditText editAccountPassword, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editServerUrl, @NonNull TextInputEditText editUsername,
      @NonNull ImageView logoMain, @NonNull MaterialCardView manualLoginCard,
      @NonNull ProgressBar progressBar, @NonNull ImageView qrCodeImage, @NonNull LinearLayout qrView,
      @NonNull Spinner spinnerCountry, @NonNull TextView tvAccountError,
      @NonNull TextView tvActivationUrl, @NonNull TextView tvDeviceCode, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.accountLoginCard = accountLoginCard;
    this.accountProgressBar = accountProgressBar;
    this.btnAccountLogin = btnAccountLogin;
    this.btnBackToQR = btnBackToQR;
    this.btnBackToQRFromAccount = btnBackToQRFromAccount;
    this.btnLogin = btnLogin;
    this.btnSaveCountry = btnSaveCountry;
    this.btnShowAccountLogin = btnShowAccountLogin;
    this.countrySelectionCard = countrySelectionCard;
    this.editAccountEmail = editAccountEmail;
    this.editAccountPassword = editAccountPassword;
    this.editPassword = editPassword;
    this.editServerUrl = editServerUrl;
    this.editUsername = editUsername;
    this.logoMain = logoMain;
    this.manualLoginCard = manualLoginCard;
    this.progressBar = progressBar;
    this.qrCodeImage = qrCodeImage;
    this.qrView = qrView;
    this.spinnerCountry = spinnerCountry;
    this.tvAccountError = tvAccountError;
    this.tvActivationUrl = tvActivationUrl;
    this.tvDeviceCode = tvDeviceCode;
    this.tvError = tvError;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container. The root's layout parameters are not resolved against a parent,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attachToRoot is false lets LayoutInflater build layout parameters for
   * that container. It still returns the layout's own root, which is what bind expects.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in declaration order. For example, if spinnerCountry and tvError are both absent,
   * the exception names spinnerCountry, because it is looked up first. No partial binding is ever
   * returned.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.accountLoginCard;
      MaterialCardView accountLoginCard = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginCard == null) {
        break missingId;
      }

      id = R.id.accountProgressBar;
      ProgressBar accountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (accountProgressBar == null) {
        break missingId;
      }

      id = R.id.btnAccountLogin;
      MaterialButton btnAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountLogin == null) {
        break missingId;
      }

      id = R.id.btnBackToQR;
      MaterialButton btnBackToQR = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToQR == null) {
        break missingId;
      }

      id = R.id.btnBackToQRFromAccount;
      MaterialButton btnBackToQRFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToQRFromAccount == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSaveCountry;
      MaterialButton btnSaveCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCountry == null) {
        break missingId;
      }

      id = R.id.btnShowAccountLogin;
      MaterialButton btnShowAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAccountLogin == null) {
        break missingId;
      }

      id = R.id.countrySelectionCard;
      MaterialCardView countrySelectionCard = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectionCard == null) {
        break missingId;
      }

      id = R.id.editAccountEmail;
      TextInputEditText editAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (editAccountEmail == null) {
        break missingId;
      }

      id = R.id.editAccountPassword;
      TextInputEditText editAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (editAccountPassword == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editServerUrl;
      TextInputEditText editServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (editServerUrl == null) {
        break missingId;
      }

      id = R.id.editUsername;
      TextInputEditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.logoMain;
      ImageView logoMain = ViewBindings.findChildViewById(rootView, id);
      if (logoMain == null) {
        break missingId;
      }

      id = R.id.manualLoginCard;
      MaterialCardView manualLoginCard = ViewBindings.findChildViewById(rootView, id);
      if (manualLoginCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qrView;
      LinearLayout qrView = ViewBindings.findChildViewById(rootView, id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.tvAccountError;
      TextView tvAccountError = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountError == null) {
        break missingId;
      }

      id = R.id.tvActivationUrl;
      TextView tvActivationUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationUrl == null) {
        break missingId;
      }

      id = R.id.tvDeviceCode;
      TextView tvDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeeded. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, accountLoginCard,
          accountProgressBar, btnAccountLogin, btnBackToQR, btnBackToQRFromAccount, btnLogin,
          btnSaveCountry, btnShowAccountLogin, countrySelectionCard, editAccountEmail,
          editAccountPassword, editPassword, editServerUrl, editUsername, logoMain, manualLoginCard,
          progressBar, qrCodeImage, qrView, spinnerCountry, tvAccountError, tvActivationUrl,
          tvDeviceCode, tvError);
    }
    // getResourceName maps the failing numeric ID to a package:id/entry name, for example one
    // ending in id/tvDeviceCode. The thrown NullPointerException therefore says which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
