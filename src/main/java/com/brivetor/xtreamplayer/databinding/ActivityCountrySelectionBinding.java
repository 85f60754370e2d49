/*
 * Gives the country selection screen, rooted in a LinearLayout, typed references to its two
 * buttons, search EditText, actions layout, RecyclerView and two TextViews. inflate creates
 * R.layout.activity_country_selection and passes the root to bind. bind checks the seven ids in
 * order and constructs the holder only if all are found. The holder sets no listeners, adapters or
 * text itself.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityCountrySelectionBinding {
  /**
   * Root kept as a LinearLayout; getRoot and getRoot_2 return this same object under the View and
   * LinearLayout types.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final RecyclerView recyclerCountries;

  @NonNull
  public final TextView tvCurrentSelection;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * Private constructor; bind is the only path in, so every field is non-null whenever an instance
   * exists.
   */
  private ActivityCountrySelectionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText editSearch, @NonNull LinearLayout layoutActions,
      @NonNull RecyclerView recyclerCountries, @NonNull TextView tvCurrentSelection,
      @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.editSearch = editSearch;
    this.layoutActions = layoutActions;
    this.recyclerCountries = recyclerCountries;
    this.tvCurrentSelection = tvCurrentSelection;
    this.tvStepTitle = tvStepTitle;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach.
   */
  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and then parent must not be
   * null. Inflating with attach false keeps the addView below as the single place the root is
   * added.
   */
  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns null when an id is absent below rootView, and that null triggers the
   * break.
   */
  @NonNull
  public static ActivityCountrySelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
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

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.recyclerCountries;
      RecyclerView recyclerCountries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountries == null) {
        break missingId;
      }

      id = R.id.tvCurrentSelection;
      TextView tvCurrentSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSelection == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout here means a root of another layout type fails with
      // ClassCastException, not with the missing-view message.
      return new ActivityCountrySelectionBinding((LinearLayout) rootView, btnCancel, btnSave,
          editSearch, layoutActions, recyclerCountries, tvCurrentSelection, tvStepTitle);
    }
    // With btnSave absent, btnCancel passes and the exception names id/btnSave; views later in the
    // order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
