/*
 * Binds the category manager dialog's layout to typed references for its buttons, category
 * container and region controls. inflate creates the view tree and delegates to bind, which
 * resolves each id in a fixed order and either returns a fully populated holder or throws on the
 * first absent view. The constructor only runs after every lookup succeeds, so each public field
 * is non-null and unchanging for the life of an instance.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * Instances come only from bind, through either inflate or a direct call on an existing view,
 * because the constructor is private and only stores the references it is given.
 */
public final class DialogCategoryManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnDeselectAll;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final LinearLayout categoryListContainer;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this id and does no cast for
   * it.
   */
  @NonNull
  public final View regionDivider;

  @NonNull
  public final LinearLayout regionSection;

  @NonNull
  public final Spinner spinnerRegion;

  private DialogCategoryManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull TextView btnDeselectAll,
      @NonNull TextView btnSelectAll, @NonNull LinearLayout categoryListContainer,
      @NonNull View regionDivider, @NonNull LinearLayout regionSection,
      @NonNull Spinner spinnerRegion) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.btnDeselectAll = btnDeselectAll;
    this.btnSelectAll = btnSelectAll;
    this.categoryListContainer = categoryListContainer;
    this.regionDivider = regionDivider;
    this.regionSection = regionSection;
    this.spinnerRegion = spinnerRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is never attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added manually,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_category_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, jumping past the constructor call to the throw,
    // so id names the first view missing in this order; if btnCancel and spinnerRegion are both
    // absent, btnCancel is reported.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeselectAll;
      TextView btnDeselectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeselectAll == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      TextView btnSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.categoryListContainer;
      LinearLayout categoryListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryListContainer == null) {
        break missingId;
      }

      id = R.id.regionDivider;
      // No cast is applied because the field type is View, unlike the other lookups, where a view
      // of the wrong class would throw ClassCastException.
      View regionDivider = ViewBindings.findChildViewById(rootView, id);
      if (regionDivider == null) {
        break missingId;
      }

      id = R.id.regionSection;
      LinearLayout regionSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionSection == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before the holder
      // is built.
      return new DialogCategoryManagerBinding((LinearLayout) rootView, btnApply, btnCancel,
          btnDeselectAll, btnSelectAll, categoryListContainer, regionDivider, regionSection,
          spinnerRegion);
    }
    // getResourceName gives the full "package:id/name" form, e.g.
    // "com.brivetor.xtreamplayer:id/btnApply".
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces this same exception type, so callers cannot tell which view
    // failed except through the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
