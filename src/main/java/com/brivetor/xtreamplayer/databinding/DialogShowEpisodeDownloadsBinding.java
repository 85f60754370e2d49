/*
 * Binds the show episode downloads dialog's layout, a FrameLayout root holding one RecyclerView.
 * inflate creates the tree and passes it to bind, which finds the list and stores it with the
 * root, or throws NullPointerException naming the id if the list is absent; the caller then sets
 * up the RecyclerView through the public field.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

/**
 * Instances exist only through bind, whose single lookup must succeed before the private
 * constructor runs.
 */
public final class DialogShowEpisodeDownloadsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvShowDownloadEpisodes;

  private DialogShowEpisodeDownloadsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvShowDownloadEpisodes) {
    this.rootView = rootView;
    this.rvShowDownloadEpisodes = rvShowDownloadEpisodes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowEpisodeDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowEpisodeDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added by hand, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_show_episode_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowEpisodeDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only come from rvShowDownloadEpisodes, so the exception
    // message always names that id.
    missingId: {
      id = R.id.rvShowDownloadEpisodes;
      RecyclerView rvShowDownloadEpisodes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShowDownloadEpisodes == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogShowEpisodeDownloadsBinding((FrameLayout) rootView, rvShowDownloadEpisodes);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
