/*
 * Binds the playlist entry layout to three required TextViews under a LinearLayout root. inflate
 * builds R.layout.item_playlist_entry and passes the root to bind, which checks each TextView in
 * order and constructs the binding or throws naming the missing id.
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

public final class ItemPlaylistEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemPlaylistEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. The root is added to it solely for attachToParent true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playlist_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistEntryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the view that was not found.
    missingId: {
      id = R.id.tvId;
      TextView tvId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the layout's top level; another type throws a
      // ClassCastException.
      return new ItemPlaylistEntryBinding((LinearLayout) rootView, tvId, tvName, tvType);
    }
    // For example, if tvId is found but tvName is not, the message names the tvName resource and
    // tvType is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
