/*
 * Binds the touch downloads layout, whose root is a LinearLayout, to typed references for an
 * active download progress bar, an empty-state panel, the downloads list and a storage info text.
 * inflate builds the tree and delegates to bind. bind looks up the four views in order and throws
 * NullPointerException naming the first one absent.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

public final class FragmentTouchDownloadsBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout. bind casts the given view to LinearLayout, so binding
   * a tree with another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activeDownloadProgress;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView rvDownloads;

  @NonNull
  public final TextView tvStorageInfo;

  private FragmentTouchDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activeDownloadProgress, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView rvDownloads, @NonNull TextView tvStorageInfo) {
    this.rootView = rootView;
    this.activeDownloadProgress = activeDownloadProgress;
    this.emptyState = emptyState;
    this.rvDownloads = rvDownloads;
    this.tvStorageInfo = tvStorageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root. parent, if any,
    // only supplies layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.fragment_touch_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchDownloadsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the lookup, so a break leaves the failing ID there for
    // the message below. For example, a tree lacking rvDownloads passes the activeDownloadProgress
    // and emptyState checks and then reports rvDownloads.
    missingId: {
      id = R.id.activeDownloadProgress;
      ProgressBar activeDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (activeDownloadProgress == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.rvDownloads;
      RecyclerView rvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloads == null) {
        break missingId;
      }

      id = R.id.tvStorageInfo;
      TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      return new FragmentTouchDownloadsBinding((LinearLayout) rootView, activeDownloadProgress,
          emptyState, rvDownloads, tvStorageInfo);
    }
    // Converts the failing numeric ID to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
