/*
 * Binds the subtitle popup layout: a LinearLayout root with a RecyclerView and a ProgressBar
 * beneath it. The inflate overloads produce the tree and pass it to bind. bind finds the list
 * first and the progress bar second, throwing a NullPointerException that names the first one
 * absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/** A view binding for the {@link LinearLayout} view named {@code @layout/popup_subtitle}. */
public final class PopupSubtitleBinding implements ViewBinding {
  /**
   * Not exposed as a public field; callers reach the root only through getRoot.
   */
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubtitleItems;

  @NonNull
  public final ProgressBar subtitlePopupProgress;

  private PopupSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubtitleItems, @NonNull ProgressBar subtitlePopupProgress) {
    this.rootView = rootView;
    this.rvSubtitleItems = rvSubtitleItems;
    this.subtitlePopupProgress = subtitlePopupProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSubtitleBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // If both children are missing, the break happens at the first lookup, so only rvSubtitleItems
    // is named in the exception.
    missingId: {
      id = R.id.rvSubtitleItems;
      RecyclerView rvSubtitleItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitleItems == null) {
        break missingId;
      }

      id = R.id.subtitlePopupProgress;
      ProgressBar subtitlePopupProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (subtitlePopupProgress == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only once both
      // children are found.
      return new PopupSubtitleBinding((LinearLayout) rootView, rvSubtitleItems,
          subtitlePopupProgress);
    }
    // e.g. "Missing required view with ID: com.brivetor.xtreamplayer:id/subtitlePopupProgress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
