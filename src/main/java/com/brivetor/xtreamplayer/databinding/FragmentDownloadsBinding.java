/*
 * Binds the downloads screen layout by inflating it or taking an already inflated root. It finds
 * the list, the empty-state panel and the storage text by id, and returns one object that holds
 * them with the FrameLayout root. Both inflate overloads end in bind, and the constructor is
 * private, so every instance has passed the same null checks and all its fields are non-null.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView tvStorageInfo;

  private FragmentDownloadsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView downloadsRecyclerView, @NonNull LinearLayout emptyState,
      @NonNull TextView tvStorageInfo) {
    this.rootView = rootView;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.emptyState = emptyState;
    this.tvStorageInfo = tvStorageInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and the inflater never
    // attaches. The flag is applied by the addView call below, which throws a NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A break from any check jumps past the block while id still holds the failing lookup. For
    // example, if only tvStorageInfo is absent, the first two lookups pass, id becomes
    // R.id.tvStorageInfo, and the message ends with a name of the form package:id/tvStorageInfo.
    missingId: {
      id = R.id.downloadsRecyclerView;
      RecyclerView downloadsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.tvStorageInfo;
      TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here even
      // when every child was found.
      return new FragmentDownloadsBinding((FrameLayout) rootView, downloadsRecyclerView, emptyState,
          tvStorageInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
