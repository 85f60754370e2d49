/*
 * Binds the VOD language layout, whose ConstraintLayout root must contain a LinearLayout with ID
 * languageListContainer. The inflate overloads inflate the layout and hand it to bind, which
 * returns a binding holding both views or throws a NullPointerException naming the missing ID.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ActivityVodLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout languageListContainer;

  private ActivityVodLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout languageListContainer) {
    this.rootView = rootView;
    this.languageListContainer = languageListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the returned view is the layout root, not the
    // parent; attaching happens on the next line when requested.
    View root = inflater.inflate(R.layout.activity_vod_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.languageListContainer;
      LinearLayout languageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageListContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child lookup succeeds; a root of
      // another type fails here with a ClassCastException.
      return new ActivityVodLanguageBinding((ConstraintLayout) rootView, languageListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
