/*
 * Gives typed access to the item_show_more_button layout: a FrameLayout root holding a TextView
 * used as the button and a ProgressBar spinner. The inflate overloads funnel into bind, which
 * looks up the button first and then the spinner, and builds the binding only when both exist.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemShowMoreButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout view under this id must be a TextView or
   * subclass.
   */
  @NonNull
  public final TextView btnShowMore;

  @NonNull
  public final ProgressBar showMoreSpinner;

  private ItemShowMoreButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnShowMore,
      @NonNull ProgressBar showMoreSpinner) {
    this.rootView = rootView;
    this.btnShowMore = btnShowMore;
    this.showMoreSpinner = showMoreSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_show_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    // If btnShowMore is missing, the break happens before showMoreSpinner is searched, so id and
    // the error message name btnShowMore even when both are absent.
    missingId: {
      id = R.id.btnShowMore;
      TextView btnShowMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.showMoreSpinner;
      ProgressBar showMoreSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (showMoreSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemShowMoreButtonBinding((FrameLayout) rootView, btnShowMore, showMoreSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
