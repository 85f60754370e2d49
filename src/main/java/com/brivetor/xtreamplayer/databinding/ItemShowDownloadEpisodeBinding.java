/*
 * Gives typed access to the views of the item_show_download_episode layout, a LinearLayout root
 * holding two TextViews, one used as the download control and one as the episode label. Both
 * inflate overloads delegate to bind, which resolves the two children by id and fails fast when
 * either is absent.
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

public final class ItemShowDownloadEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the layout must use a TextView or subclass for this id or the cast
   * in bind fails.
   */
  @NonNull
  public final TextView btnEpisodeDownload;

  @NonNull
  public final TextView tvEpisodeLabel;

  private ItemShowDownloadEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEpisodeDownload, @NonNull TextView tvEpisodeLabel) {
    this.rootView = rootView;
    this.btnEpisodeDownload = btnEpisodeDownload;
    this.tvEpisodeLabel = tvEpisodeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowDownloadEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_show_download_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowDownloadEpisodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnEpisodeDownload;
      TextView btnEpisodeDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEpisodeDownload == null) {
        break missingId;
      }

      id = R.id.tvEpisodeLabel;
      TextView tvEpisodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new ItemShowDownloadEpisodeBinding((LinearLayout) rootView, btnEpisodeDownload,
          tvEpisodeLabel);
    }
    // Reached only through a break, with id naming the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
