/*
 * Binds the fragment_reminders layout: a root FrameLayout with a LinearLayout and a RecyclerView
 * beneath it. inflate builds the tree and hands it to bind, which looks up emptyState and then
 * remindersRecyclerView. If either is missing, bind throws a NullPointerException with that id's
 * resource name; otherwise it stores both, with the root, in final fields.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentRemindersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView remindersRecyclerView;

  /**
   * Reachable only through bind; it just keeps the three references it receives.
   */
  private FragmentRemindersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView remindersRecyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.remindersRecyclerView = remindersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused in this call and done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.remindersRecyclerView;
      RecyclerView remindersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecyclerView == null) {
        break missingId;
      }

      // Both children were found; the root cast throws ClassCastException if the layout's top view
      // is not a FrameLayout.
      return new FragmentRemindersBinding((FrameLayout) rootView, emptyState, remindersRecyclerView);
    }
    // id still holds the lookup that failed, so only that one view is named, even when both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
