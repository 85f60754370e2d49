/*
 * Binds the add-profile dialog layout, whose ScrollView root holds a name field, an avatar card, a
 * kids checkbox, a country search box with a results list, region, county and language spinners
 * with containers and labels, and save and cancel buttons. The inflate overloads build the tree
 * and call bind, which resolves twenty-one required children by ID in a fixed order and throws on
 * the first missing one. A successful bind yields a binding whose public final fields point at
 * those views.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivetor.xtreamplayer.R;

/**
 * A view binding for a dialog. Provides direct access to the
 * views in the corresponding layout file, as well as methods to create
 *  new instances.
 */
public final class DialogAddProfileBinding implements ViewBinding {
  /**
   * The ScrollView handed to bind, returned by getRoot as the top of the dialog's view tree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancelProfileDialog;

  @NonNull
  public final Button btnSaveProfileDialog;

  @NonNull
  public final MaterialCardView cardAvatarSelector;

  @NonNull
  public final CheckBox checkKidsProfile;

  @NonNull
  public final EditText editCountrySearch;

  @NonNull
  public final TextInputEditText editProfileName;

  @NonNull
  public final ImageView imgAvatarPlus;

  @NonNull
  public final ImageView imgSelectedAvatar;

  /**
   * layoutCountrySelector and layoutCountySelector differ by one letter but are separate required
   * views with separate IDs; mixing them up still compiles because both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutCountrySelector;

  @NonNull
  public final LinearLayout layoutCountySelector;

  @NonNull
  public final LinearLayout layoutLanguageSelector;

  @NonNull
  public final TextInputLayout layoutProfileName;

  @NonNull
  public final LinearLayout layoutRegionSelector;

  @NonNull
  public final RecyclerView recyclerCountryResults;

  @NonNull
  public final Spinner spinnerCounty;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final TextView tvCountyLabel;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvLocationPrompt;

  @NonNull
  public final TextView tvRegionLabel;

  /**
   * Parameters are ordered alphabetically by field name, the same order bind looks them up in.
   * Adding a view therefore needs a field, a parameter and a lookup, with the argument order in
   * bind's constructor call matching.
   */
  private DialogAddProfileBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCancelProfileDialog, @NonNull Button btnSaveProfileDialog,
      @NonNull MaterialCardView cardAvatarSelector, @NonNull CheckBox checkKidsProfile,
      @NonNull EditText editCountrySearch, @NonNull TextInputEditText editProfileName,
      @NonNull ImageView imgAvatarPlus, @NonNull ImageView imgSelectedAvatar,
      @NonNull LinearLayout layoutCountrySelector, @NonNull LinearLayout layoutCountySelector,
      @NonNull LinearLayout layoutLanguageSelector, @NonNull TextInputLayout layoutProfileName,
      @NonNull LinearLayout layoutRegionSelector, @NonNull RecyclerView recyclerCountryResults,
      @NonNull Spinner spinnerCounty, @NonNull Spinner spinnerLanguage,
      @NonNull Spinner spinnerRegion, @NonNull TextView tvCountyLabel,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvLocationPrompt,
      @NonNull TextView tvRegionLabel) {
    this.rootView = rootView;
    this.btnCancelProfileDialog = btnCancelProfileDialog;
    this.btnSaveProfileDialog = btnSaveProfileDialog;
    this.cardAvatarSelector = cardAvatarSelector;
    this.checkKidsProfile = checkKidsProfile;
    this.editCountrySearch = editCountrySearch;
    this.editProfileName = editProfileName;
    this.imgAvatarPlus = imgAvatarPlus;
    this.imgSelectedAvatar = imgSelectedAvatar;
    this.layoutCountrySelector = layoutCountrySelector;
    this.layoutCountySelector = layoutCountySelector;
    this.layoutLanguageSelector = layoutLanguageSelector;
    this.layoutProfileName = layoutProfileName;
    this.layoutRegionSelector = layoutRegionSelector;
    this.recyclerCountryResults = recyclerCountryResults;
    this.spinnerCounty = spinnerCounty;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerRegion = spinnerRegion;
    this.tvCountyLabel = tvCountyLabel;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLocationPrompt = tvLocationPrompt;
    this.tvRegionLabel = tvRegionLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the call returns the layout root for bind to cast to
    // ScrollView; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_add_profile, parent, false);
    // When true, the root is added to parent after inflation, so parent must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddProfileBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks out with id still set to that view's ID. For
    // example, if cardAvatarSelector is absent, only the two buttons were found, the eighteen
    // later views are never searched, and the message names cardAvatarSelector.
    missingId: {
      id = R.id.btnCancelProfileDialog;
      Button btnCancelProfileDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelProfileDialog == null) {
        break missingId;
      }

      id = R.id.btnSaveProfileDialog;
      Button btnSaveProfileDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfileDialog == null) {
        break missingId;
      }

      id = R.id.cardAvatarSelector;
      MaterialCardView cardAvatarSelector = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarSelector == null) {
        break missingId;
      }

      id = R.id.checkKidsProfile;
      CheckBox checkKidsProfile = ViewBindings.findChildViewById(rootView, id);
      if (checkKidsProfile == null) {
        break missingId;
      }

      id = R.id.editCountrySearch;
      EditText editCountrySearch = ViewBindings.findChildViewById(rootView, id);
      if (editCountrySearch == null) {
        break missingId;
      }

      id = R.id.editProfileName;
      // The declared type of each local decides the generic cast in findChildViewById; a view of
      // an incompatible class under this ID fails with ClassCastException.
      TextInputEditText editProfileName = ViewBindings.findChildViewById(rootView, id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.imgAvatarPlus;
      ImageView imgAvatarPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPlus == null) {
        break missingId;
      }

      id = R.id.imgSelectedAvatar;
      ImageView imgSelectedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCountrySelector;
      LinearLayout layoutCountrySelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountrySelector == null) {
        break missingId;
      }

      id = R.id.layoutCountySelector;
      LinearLayout layoutCountySelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountySelector == null) {
        break missingId;
      }

      id = R.id.layoutLanguageSelector;
      LinearLayout layoutLanguageSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSelector == null) {
        break missingId;
      }

      id = R.id.layoutProfileName;
      TextInputLayout layoutProfileName = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileName == null) {
        break missingId;
      }

      id = R.id.layoutRegionSelector;
      LinearLayout layoutRegionSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegionSelector == null) {
        break missingId;
      }

      id = R.id.recyclerCountryResults;
      RecyclerView recyclerCountryResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountryResults == null) {
        break missingId;
      }

      id = R.id.spinnerCounty;
      Spinner spinnerCounty = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCounty == null) {
        break missingId;
      }

      id = R.id.spinnerLanguage;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.tvCountyLabel;
      TextView tvCountyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountyLabel == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvLocationPrompt;
      TextView tvLocationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPrompt == null) {
        break missingId;
      }

      id = R.id.tvRegionLabel;
      // This is the last of the twenty-one lookups; getting past it means every required view was
      // found.
      TextView tvRegionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionLabel == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all children are found, so a missing child is
      // reported ahead of a wrong root type.
      return new DialogAddProfileBinding((ScrollView) rootView, btnCancelProfileDialog,
          btnSaveProfileDialog, cardAvatarSelector, checkKidsProfile, editCountrySearch,
          editProfileName, imgAvatarPlus, imgSelectedAvatar, layoutCountrySelector,
          layoutCountySelector, layoutLanguageSelector, layoutProfileName, layoutRegionSelector,
          recyclerCountryResults, spinnerCounty, spinnerLanguage, spinnerRegion, tvCountyLabel,
          tvDialogTitle, tvLocationPrompt, tvRegionLabel);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // as declared in the layout; it is called only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves both inflate overloads, which end by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
