/*
 * Holds the app language screen's back button and languageListContainer, resolved once from the
 * R.layout.activity_app_language tree. inflate creates that tree and delegates to bind. bind
 * checks both ids in order and throws, naming the first absent one, rather than returning a
 * partial binding.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityAppLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout languageListContainer;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private ActivityAppLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull LinearLayout languageListContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.languageListContainer = languageListContainer;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the root with its concrete type, so callers get ConstraintLayout methods without a
   * cast; getRoot returns the same object.
   */
  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so inflation itself never attaches. Attaching is done by the explicit
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLanguageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.languageListContainer;
      LinearLayout languageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageListContainer == null) {
        break missingId;
      }

      return new ActivityAppLanguageBinding((ConstraintLayout) rootView, btnBack,
          languageListContainer);
    }
    // id holds whichever lookup failed first; if both views are absent, only btnBack is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
