/*
 * Binds the fragment_recordings layout: a root FrameLayout with a LinearLayout and a RecyclerView
 * beneath it. bind requires both and throws a NullPointerException naming the first one absent,
 * checking emptyState before recordingsRecyclerView. On success the two children and the root are
 * stored in final fields for the binding's lifetime.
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

public final class FragmentRecordingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView recordingsRecyclerView;

  /**
   * Private, so bind is the only way to build an instance, and it checks nothing itself.
   */
  private FragmentRecordingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyState, @NonNull RecyclerView recordingsRecyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recordingsRecyclerView = recordingsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.recordingsRecyclerView;
      RecyclerView recordingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordingsRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentRecordingsBinding((FrameLayout) rootView, emptyState,
          recordingsRecyclerView);
    }
    // With both children absent, the message names emptyState, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
