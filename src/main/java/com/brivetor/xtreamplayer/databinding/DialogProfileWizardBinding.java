/*
 * Binds the multi-page profile wizard dialog's layout to typed references for its pages,
 * navigation buttons, name and country inputs, location spinners, avatar carousel and summary
 * views. inflate builds the tree under a FrameLayout root and passes it to bind, which looks up
 * every id in a fixed order and builds the holder only when all are found. A missing id stops the
 * lookups and throws NullPointerException naming that id, and a view whose class differs from its
 * field type throws ClassCastException at its cast. After construction every public field is final
 * and non-null, so callers can wire up listeners and page switching without null checks.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.google.android.material.textfield.TextInputEditText;
import com.brivetor.xtreamplayer.R;

/**
 * The private constructor means bind is the only way to obtain an instance, and bind only calls it
 * once each required view has been located.
 */
public final class DialogProfileWizardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView wizAvatarCarousel;

  @NonNull
  public final ImageView wizAvatarLeft;

  @NonNull
  public final ImageView wizAvatarRight;

  @NonNull
  public final Button wizBtnBack2;

  @NonNull
  public final Button wizBtnBack3;

  @NonNull
  public final Button wizBtnCancel;

  @NonNull
  public final Button wizBtnEdit;

  @NonNull
  public final Button wizBtnNext1;

  @NonNull
  public final Button wizBtnNext2;

  @NonNull
  public final Button wizBtnNext3;

  @NonNull
  public final Button wizBtnSave;

  @NonNull
  public final Button wizBtnSkip3;

  @NonNull
  public final CheckBox wizCheckKids;

  @NonNull
  public final RecyclerView wizCountryResults;

  @NonNull
  public final TextInputEditText wizEditCountry;

  @NonNull
  public final TextInputEditText wizEditName;

  @NonNull
  public final LinearLayout wizLayoutCounty;

  @NonNull
  public final LinearLayout wizLayoutRegion;

  @NonNull
  public final LinearLayout wizPage1;

  @NonNull
  public final LinearLayout wizPage2;

  @NonNull
  public final ScrollView wizPage3;

  @NonNull
  public final LinearLayout wizPage4;

  @NonNull
  public final Spinner wizSpinnerCounty;

  @NonNull
  public final Spinner wizSpinnerRegion;

  @NonNull
  public final ImageView wizSummaryAvatar;

  @NonNull
  public final TextView wizSummaryKids;

  @NonNull
  public final TextView wizSummaryLocation;

  @NonNull
  public final TextView wizSummaryName;

  @NonNull
  public final TextView wizTitle1;

  @NonNull
  public final LinearLayout wizardCard;

  /**
   * Stores references only; it does no lookups or validation, which is why its sole caller must
   * have checked every argument first.
   */
  private DialogProfileWizardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView wizAvatarCarousel, @NonNull ImageView wizAvatarLeft,
      @NonNull ImageView wizAvatarRight, @NonNull Button wizBtnBack2, @NonNull Button wizBtnBack3,
      @NonNull Button wizBtnCancel, @NonNull Button wizBtnEdit, @NonNull Button wizBtnNext1,
      @NonNull Button wizBtnNext2, @NonNull Button wizBtnNext3, @NonNull Button wizBtnSave,
      @NonNull Button wizBtnSkip3, @NonNull CheckBox wizCheckKids,
      @NonNull RecyclerView wizCountryResults, @NonNull TextInputEditText wizEditCountry,
      @NonNull TextInputEditText wizEditName, @NonNull LinearLayout wizLayoutCounty,
      @NonNull LinearLayout wizLayoutRegion, @NonNull LinearLayout wizPage1,
      @NonNull LinearLayout wizPage2, @NonNull ScrollView wizPage3, @NonNull LinearLayout wizPage4,
      @NonNull Spinner wizSpinnerCounty, @NonNull Spinner wizSpinnerRegion,
      @NonNull ImageView wizSummaryAvatar, @NonNull TextView wizSummaryKids,
      @NonNull TextView wizSummaryLocation, @NonNull TextView wizSummaryName,
      @NonNull TextView wizTitle1, @NonNull LinearLayout wizardCard) {
    this.rootView = rootView;
    this.wizAvatarCarousel = wizAvatarCarousel;
    this.wizAvatarLeft = wizAvatarLeft;
    this.wizAvatarRight = wizAvatarRight;
    this.wizBtnBack2 = wizBtnBack2;
    this.wizBtnBack3 = wizBtnBack3;
    this.wizBtnCancel = wizBtnCancel;
    this.wizBtnEdit = wizBtnEdit;
    this.wizBtnNext1 = wizBtnNext1;
    this.wizBtnNext2 = wizBtnNext2;
    this.wizBtnNext3 = wizBtnNext3;
    this.wizBtnSave = wizBtnSave;
    this.wizBtnSkip3 = wizBtnSkip3;
    this.wizCheckKids = wizCheckKids;
    this.wizCountryResults = wizCountryResults;
    this.wizEditCountry = wizEditCountry;
    this.wizEditName = wizEditName;
    this.wizLayoutCounty = wizLayoutCounty;
    this.wizLayoutRegion = wizLayoutRegion;
    this.wizPage1 = wizPage1;
    this.wizPage2 = wizPage2;
    this.wizPage3 = wizPage3;
    this.wizPage4 = wizPage4;
    this.wizSpinnerCounty = wizSpinnerCounty;
    this.wizSpinnerRegion = wizSpinnerRegion;
    this.wizSummaryAvatar = wizSummaryAvatar;
    this.wizSummaryKids = wizSummaryKids;
    this.wizSummaryLocation = wizSummaryLocation;
    this.wizSummaryName = wizSummaryName;
    this.wizTitle1 = wizTitle1;
    this.wizardCard = wizardCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent type without adding the view; attaching is then done by hand only when requested.
    View root = inflater.inflate(R.layout.dialog_profile_wizard, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileWizardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check break straight to the throw; if both wizBtnEdit and
    // wizTitle1 are missing, wizBtnEdit is reported because it is checked earlier.
    missingId: {
      id = R.id.wizAvatarCarousel;
      RecyclerView wizAvatarCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (wizAvatarCarousel == null) {
        break missingId;
      }

      id = R.id.wizAvatarLeft;
      ImageView wizAvatarLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wizAvatarLeft == null) {
        break missingId;
      }

      id = R.id.wizAvatarRight;
      ImageView wizAvatarRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wizAvatarRight == null) {
        break missingId;
      }

      id = R.id.wizBtnBack2;
      Button wizBtnBack2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnBack2 == null) {
        break missingId;
      }

      id = R.id.wizBtnBack3;
      Button wizBtnBack3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnBack3 == null) {
        break missingId;
      }

      id = R.id.wizBtnCancel;
      Button wizBtnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnCancel == null) {
        break missingId;
      }

      id = R.id.wizBtnEdit;
      Button wizBtnEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnEdit == null) {
        break missingId;
      }

      id = R.id.wizBtnNext1;
      Button wizBtnNext1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnNext1 == null) {
        break missingId;
      }

      id = R.id.wizBtnNext2;
      Button wizBtnNext2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnNext2 == null) {
        break missingId;
      }

      id = R.id.wizBtnNext3;
      Button wizBtnNext3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnNext3 == null) {
        break missingId;
      }

      id = R.id.wizBtnSave;
      Button wizBtnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnSave == null) {
        break missingId;
      }

      id = R.id.wizBtnSkip3;
      Button wizBtnSkip3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (wizBtnSkip3 == null) {
        break missingId;
      }

      id = R.id.wizCheckKids;
      CheckBox wizCheckKids = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (wizCheckKids == null) {
        break missingId;
      }

      id = R.id.wizCountryResults;
      RecyclerView wizCountryResults = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (wizCountryResults == null) {
        break missingId;
      }

      id = R.id.wizEditCountry;
      // The cast requires the view with this id to be a TextInputEditText; a plain EditText in the
      // layout would throw ClassCastException here.
      TextInputEditText wizEditCountry = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (wizEditCountry == null) {
        break missingId;
      }

      id = R.id.wizEditName;
      TextInputEditText wizEditName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (wizEditName == null) {
        break missingId;
      }

      id = R.id.wizLayoutCounty;
      LinearLayout wizLayoutCounty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizLayoutCounty == null) {
        break missingId;
      }

      id = R.id.wizLayoutRegion;
      LinearLayout wizLayoutRegion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizLayoutRegion == null) {
        break missingId;
      }

      id = R.id.wizPage1;
      LinearLayout wizPage1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizPage1 == null) {
        break missingId;
      }

      id = R.id.wizPage2;
      LinearLayout wizPage2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizPage2 == null) {
        break missingId;
      }

      id = R.id.wizPage3;
      // The one ScrollView lookup; its cast must match the wizPage3 field type.
      ScrollView wizPage3 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (wizPage3 == null) {
        break missingId;
      }

      id = R.id.wizPage4;
      LinearLayout wizPage4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizPage4 == null) {
        break missingId;
      }

      id = R.id.wizSpinnerCounty;
      Spinner wizSpinnerCounty = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (wizSpinnerCounty == null) {
        break missingId;
      }

      id = R.id.wizSpinnerRegion;
      Spinner wizSpinnerRegion = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (wizSpinnerRegion == null) {
        break missingId;
      }

      id = R.id.wizSummaryAvatar;
      ImageView wizSummaryAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wizSummaryAvatar == null) {
        break missingId;
      }

      id = R.id.wizSummaryKids;
      TextView wizSummaryKids = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizSummaryKids == null) {
        break missingId;
      }

      id = R.id.wizSummaryLocation;
      TextView wizSummaryLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizSummaryLocation == null) {
        break missingId;
      }

      id = R.id.wizSummaryName;
      TextView wizSummaryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizSummaryName == null) {
        break missingId;
      }

      id = R.id.wizTitle1;
      TextView wizTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizTitle1 == null) {
        break missingId;
      }

      id = R.id.wizardCard;
      LinearLayout wizardCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardCard == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all the child
      // lookups have already succeeded.
      return new DialogProfileWizardBinding((FrameLayout) rootView, wizAvatarCarousel, wizAvatarLeft,
          wizAvatarRight, wizBtnBack2, wizBtnBack3, wizBtnCancel, wizBtnEdit, wizBtnNext1,
          wizBtnNext2, wizBtnNext3, wizBtnSave, wizBtnSkip3, wizCheckKids, wizCountryResults,
          wizEditCountry, wizEditName, wizLayoutCounty, wizLayoutRegion, wizPage1, wizPage2,
          wizPage3, wizPage4, wizSpinnerCounty, wizSpinnerRegion, wizSummaryAvatar, wizSummaryKids,
          wizSummaryLocation, wizSummaryName, wizTitle1, wizardCard);
    }
    // The message takes the full resource name, e.g. "com.brivetor.xtreamplayer:id/wizTitle1" when the
    // last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception stops construction entirely, so no partially bound instance can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
