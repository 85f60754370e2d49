/*
 * Gives typed access to the views of the touch supplemental categories layout: two buttons, a
 * RecyclerView and a Toolbar. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by ID and either returns a binding holding them or throws, naming
 * the first one that is absent. The references are set once in the private constructor, so bind is
 * the only way to obtain an instance.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityTouchSupplementalCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSupDeselectAll;

  @NonNull
  public final Button btnSupSelectAll;

  @NonNull
  public final RecyclerView rvTouchSupCategories;

  @NonNull
  public final Toolbar touchSupCatToolbar;

  private ActivityTouchSupplementalCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSupDeselectAll, @NonNull Button btnSupSelectAll,
      @NonNull RecyclerView rvTouchSupCategories, @NonNull Toolbar touchSupCatToolbar) {
    this.rootView = rootView;
    this.btnSupDeselectAll = btnSupDeselectAll;
    this.btnSupSelectAll = btnSupSelectAll;
    this.rvTouchSupCategories = rvTouchSupCategories;
    this.touchSupCatToolbar = touchSupCatToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchSupplementalCategoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchSupplementalCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of the parent,
    // which is what bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_touch_supplemental_categories, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchSupplementalCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block while id still holds that lookup's ID, so the
    // message names the first missing view; for example, with btnSupSelectAll absent, the two
    // later IDs are never searched.
    missingId: {
      id = R.id.btnSupDeselectAll;
      Button btnSupDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSupDeselectAll == null) {
        break missingId;
      }

      id = R.id.btnSupSelectAll;
      Button btnSupSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSupSelectAll == null) {
        break missingId;
      }

      id = R.id.rvTouchSupCategories;
      RecyclerView rvTouchSupCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvTouchSupCategories == null) {
        break missingId;
      }

      id = R.id.touchSupCatToolbar;
      Toolbar touchSupCatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (touchSupCatToolbar == null) {
        break missingId;
      }

      return new ActivityTouchSupplementalCategoriesBinding((LinearLayout) rootView,
          btnSupDeselectAll, btnSupSelectAll, rvTouchSupCategories, touchSupCatToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
