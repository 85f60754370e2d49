/*
 * Wraps the EPG channel item layout, whose root is itself a BatchLinearLayout, so rootView and
 * programsContainer always refer to the same object. bind performs no child lookup; it only checks
 * for null and casts.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.views.BatchLinearLayout;

public final class ItemEpgChannelBinding {
  @NonNull
  private final BatchLinearLayout rootView;

  @NonNull
  public final BatchLinearLayout programsContainer;

  private ItemEpgChannelBinding(@NonNull BatchLinearLayout rootView,
                                @NonNull BatchLinearLayout programsContainer) {
    this.rootView = rootView;
    this.programsContainer = programsContainer;
  }

  @NonNull
  public BatchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_epg_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgChannelBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed, so it is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is some other view class.
    BatchLinearLayout programsContainer = (BatchLinearLayout) rootView;

    return new ItemEpgChannelBinding((BatchLinearLayout) rootView, programsContainer);
  }
}
