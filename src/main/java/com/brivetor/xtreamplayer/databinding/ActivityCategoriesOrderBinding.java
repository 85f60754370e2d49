/*
 * Binds the categories order screen, which carries two RecyclerViews, rvCategories and
 * rvProviders, beside a title bar, a back button and three TextViews. Either inflate overload
 * inflates R.layout.activity_categories_order and defers to bind. bind resolves all seven
 * children, stopping at the first absent id, and only then builds the holder. The binding only
 * holds references; it sets no adapters or text.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityCategoriesOrderBinding {
  /**
   * Root typed as ConstraintLayout; the cast in bind enforces that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvProviders;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvHint;

  /**
   * Parameter order matches the field order and the lookup order in bind, which passes the views
   * positionally. The two RecyclerViews and three TextViews share types, so swapped arguments
   * would still compile.
   */
  private ActivityCategoriesOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvProviders,
      @NonNull LinearLayout titleBar, @NonNull TextView tvContentCount,
      @NonNull TextView tvContentTitle, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvCategories = rvCategories;
    this.rvProviders = rvProviders;
    this.titleBar = titleBar;
    this.tvContentCount = tvContentCount;
    this.tvContentTitle = tvContentTitle;
    this.tvHint = tvHint;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate with attach false so the root's layout parameters suit parent.
   * Attaching happens only through addView, which throws on a null parent.
   */
  @NonNull
  public static ActivityCategoriesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categories_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With seven required views, bind performs up to seven searches; the first failure ends the
   * block and later ids are not checked.
   */
  @NonNull
  public static ActivityCategoriesOrderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvProviders;
      RecyclerView rvProviders = ViewBindings.findChildViewById(rootView, id);
      if (rvProviders == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a wrong root type with every child present fails here
      // with ClassCastException rather than with the missing-view message.
      return new ActivityCategoriesOrderBinding((ConstraintLayout) rootView, btnBack, rvCategories,
          rvProviders, titleBar, tvContentCount, tvContentTitle, tvHint);
    }
    // If tvHint alone is missing, six lookups succeed and the message ends in id/tvHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
