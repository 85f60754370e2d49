/*
 * Inflates the item_touch_poster layout and keeps typed references to seven of its views under a
 * LinearLayout root: a MaterialButton, a LinearLayout, an ImageView and four TextViews. The
 * inflate overloads build the view tree and pass it to bind, the single place that finds the views
 * and builds the binding, which happens only when all seven are present.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.brivetor.xtreamplayer.R;

public final class ItemTouchPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvRatingBadge;

  @NonNull
  public final TextView tvSynopsis;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private ItemTouchPosterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnWatch,
      @NonNull LinearLayout infoPanel, @NonNull ImageView ivPoster, @NonNull TextView tvMeta,
      @NonNull TextView tvRatingBadge, @NonNull TextView tvSynopsis, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnWatch = btnWatch;
    this.infoPanel = infoPanel;
    this.ivPoster = ivPoster;
    this.tvMeta = tvMeta;
    this.tvRatingBadge = tvRatingBadge;
    this.tvSynopsis = tvSynopsis;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and with no parent to supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes the root's layout
    // params. The add below does the attaching and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_touch_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchPosterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The label block sends every failed lookup to one error path. id records which lookup ran
    // last, so a layout missing both tvMeta and tvTitle reports tvMeta, the earlier of the two.
    missingId: {
      id = R.id.btnWatch;
      MaterialButton btnWatch = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvRatingBadge;
      TextView tvRatingBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBadge == null) {
        break missingId;
      }

      id = R.id.tvSynopsis;
      TextView tvSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven checks pass. Casting the root throws ClassCastException if it
      // is not a LinearLayout.
      return new ItemTouchPosterBinding((LinearLayout) rootView, btnWatch, infoPanel, ivPoster,
          tvMeta, tvRatingBadge, tvSynopsis, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
