/*
 * Binds R.layout.item_scheduled_program, four TextViews under a LinearLayout root, into one
 * holder. inflate creates the tree and calls bind, which looks up tvChannelName, tvProgramTitle,
 * tvScheduleTime and tvStatus in that order and stores them in final fields. bind throws
 * NullPointerException at the first id that is missing, naming that id.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemScheduledProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; only bind calls it, and only after all four lookups return non-null views.
   */
  private ItemScheduledProgramBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChannelName, @NonNull TextView tvProgramTitle,
      @NonNull TextView tvScheduleTime, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvChannelName = tvChannelName;
    this.tvProgramTitle = tvProgramTitle;
    this.tvScheduleTime = tvScheduleTime;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduledProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout params are not applied and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduledProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. addView below handles
    // attachment and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_scheduled_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduledProgramBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tvChannelName;
      // Each child lookup casts to TextView, so a view of another class under one of these ids
      // throws ClassCastException rather than the missing-view exception.
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvScheduleTime;
      TextView tvScheduleTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      // Example: if tvScheduleTime and tvStatus are both absent, binding stops at tvScheduleTime
      // and tvStatus is never searched.
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all four children are found.
      return new ItemScheduledProgramBinding((LinearLayout) rootView, tvChannelName, tvProgramTitle,
          tvScheduleTime, tvStatus);
    }
    // getResourceName gives the id in package:type/entry form. An id with no entry makes it throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
