/*
 * Holds typed references to the views of the download item layout so callers skip repeated id
 * lookups. inflate builds the layout from R.layout.item_download, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each of ten descendants by id and fails on the first
 * one absent. The finished object only stores references and keeps no other state.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivetor.xtreamplayer.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is
 * non-null once bind succeeds.
 */
public final class ItemDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPause;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQualityBadge;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
                              @NonNull TextView btnPause, @NonNull TextView btnWatch,
                              @NonNull ImageView ivPoster, @NonNull ProgressBar progressBar,
                              @NonNull TextView tvFileSize, @NonNull TextView tvProgress,
                              @NonNull TextView tvQualityBadge, @NonNull TextView tvStatus,
                              @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPause = btnPause;
    this.btnWatch = btnWatch;
    this.ivPoster = ivPoster;
    this.progressBar = progressBar;
    this.tvFileSize = tvFileSize;
    this.tvProgress = tvProgress;
    this.tvQualityBadge = tvQualityBadge;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout params for the
   * root; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's
    // type, while the attach step is left to the flag below.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all ten ids; otherwise a cast or
   * missing-view exception is thrown.
   */
  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    // The first null lookup breaks out of this block with id still set to that view's id, so the
    // order of checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.btnCancel;
      // The found view is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPause;
      TextView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvQualityBadge;
      TextView tvQualityBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityBadge == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass; a root that is not a LinearLayout fails
      // here.
      return new ItemDownloadBinding((LinearLayout) rootView, btnCancel, btnPause, btnWatch,
          ivPoster, progressBar, tvFileSize, tvProgress, tvQualityBadge, tvStatus, tvTitle);
    }
    // Reached only after a break; getResourceName turns the stored id into a readable name, e.g.
    // one ending in id/tvStatus when that lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
